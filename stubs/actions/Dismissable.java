// Stand-in for a library's dismissable interface (unreachable library code).
package actions;

public interface Dismissable {
    void dismiss();
}
