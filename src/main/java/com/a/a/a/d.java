/*
 * Stores the four nodes passed to a(...), and in c() copies them in that order into the array that
 * the inherited a() returns, which needs at least four slots.
 */
package com.a.a.a;

import com.a.a.at;
import com.a.a.v;

final class d extends v {

    private at[] a = new at[4];

    public final void a(final at n1, final at n2, final at n3, final at n4) {

        a[0] = n1;
        a[1] = n2;
        a[2] = n3;
        a[3] = n4;

    }

    @Override
    public final void c() {

        final at[] currentNodes = a();
        
        for (int i = 0; i < 4; i++) {
            
            currentNodes[i] = a[i];
            
        }
        
    }

}
