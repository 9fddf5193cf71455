// Stand-in for the app's backend, which cannot be had here: the form fields of one request.
package com.welleno.stub;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Form fields from the query string and a urlencoded body; a field may have the empty name "". */
final class Req {

    /** Thrown by handlers to answer {success:false, info}. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String info) {
            super(info, null, false, false);
        }
    }

    private final Map<String, List<String>> fields = new LinkedHashMap<>();

    void addForm(String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            fields.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;
        }
    }

    boolean has(String name) {
        return fields.containsKey(name);
    }

    /** First value of the first name present, trimmed; null when none is present. */
    String str(String... names) {
        for (String n : names) {
            List<String> v = fields.get(n);
            if (v != null && !v.isEmpty()) {
                return v.get(0).trim();
            }
        }
        return null;
    }

    /** Like {@link #str} but "" when absent. */
    String text(String... names) {
        String s = str(names);
        return s == null ? "" : s;
    }

    /** Integer value of the first name present; def when absent or not a number. */
    int num(int def, String... names) {
        Integer v = intOrNull(names);
        return v == null ? def : v;
    }

    Integer intOrNull(String... names) {
        String s = str(names);
        if (s == null || s.isEmpty()) {
            return null;
        }
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return null;
            }
        }
    }

    /** An integer field that must be present; fails otherwise. */
    int required(String... names) {
        Integer v = intOrNull(names);
        if (v == null) {
            throw new Fail("参数错误");
        }
        return v;
    }

    /** startIndex / pageSize paging of a list. */
    <T> List<T> page(List<T> all) {
        int start = Math.max(0, num(0, "startIndex"));
        int size = num(10, "pageSize");
        if (size <= 0) {
            size = 10;
        }
        size = Math.min(size, 200);
        if (start >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(start, Math.min(all.size(), start + size)));
    }
}
