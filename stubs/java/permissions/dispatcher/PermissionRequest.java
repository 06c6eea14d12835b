// Stand-in for PermissionsDispatcher's PermissionRequest (not the real library): what a rationale
// dialog answers with.
package permissions.dispatcher;

public interface PermissionRequest {

    void proceed();

    void cancel();
}
