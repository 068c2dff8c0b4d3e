// Stand-in for a play-services checked exception of the advertising-id lookup (unreachable library code).
package playservices;

public class AdIdException extends Exception {
}
