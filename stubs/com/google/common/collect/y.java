// Stand-in for an obfuscated Guava list builder that a merged listener feeds; it keeps nothing.
package com.google.common.collect;

public final class y {
    public static final class a {
        public void c(Object element) {
        }
    }
}
