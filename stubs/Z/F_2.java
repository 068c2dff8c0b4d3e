// Stand-in for a library type named by EventDispatcher's observer constructor (unreachable library code).
package Z;

public class F_2 {
}
