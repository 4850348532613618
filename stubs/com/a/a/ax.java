// Stand-in for the 3D engine com.a.a, which can't be had: the texture manager, with the textures
// registered by name and numbered in the order they came.
package com.a.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ax {

    private static final ax INSTANCE = new ax();

    public final Map<String, Integer> ids = new HashMap<>();

    public final List<av> textures = new ArrayList<>();

    public static ax a() {
        return INSTANCE;
    }

    public boolean a(final String name) {
        return ids.containsKey(name);
    }

    public void a(final String name, final av texture) {
        ids.put(name, textures.size());
        textures.add(texture);
    }

    public av a(final int id) {
        return textures.get(id);
    }
}
