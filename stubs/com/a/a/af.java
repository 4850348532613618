// Stand-in for the 3D engine com.a.a, which can't be had: the loader. It reads text for real; a mesh
// archive's entry is in the stand-in's own plain text form: one object a line, each three numbers a
// vertex and each three vertices a face.
package com.a.a;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class af {

    /** Reads the whole stream as text. */
    public static String a(final InputStream in) {
        try (in) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Reads the objects of a mesh archive's current entry. */
    public static aj[] b(final InputStream in) {
        final List<aj> objects = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (line.isBlank()) {
                    continue;
                }
                final String[] numbers = line.trim().split("\\s+");
                final at[] vertices = new at[numbers.length / 3];
                for (int k = 0; k < vertices.length; k++) {
                    vertices[k] = new at(Float.parseFloat(numbers[3 * k]),
                            Float.parseFloat(numbers[3 * k + 1]), Float.parseFloat(numbers[3 * k + 2]));
                }
                objects.add(new aj(new ab(vertices), vertices.length / 3));
            }
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
        return objects.toArray(new aj[0]);
    }
}
