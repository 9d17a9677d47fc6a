/*
 * Implemented by callers of askCompactPermissions; exactly one of these methods is called for each
 * request.
 */
package com.solnovan.android.utils.runtimepermissionhelper;

/**
 * Outcome of a runtime permission request: all granted, some denied, or some denied with
 * "don't ask again".
 */
public interface PermissionResult {

    void permissionGranted();

    void permissionDenied();

    void permissionForeverDenied();
}
