// Stand-in for the sign-in library's OAuth scope.
package com.google.android.gms.common.api;

public final class Scope {

    public Scope(int version, String uri) {
    }
}
