package ordering;

import java.util.Comparator;

/** Orders file paths by their text. */
public final class BackInvokedCallbackLambda implements Comparator<String> {
    public final int kind;

    public BackInvokedCallbackLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(String a, String b) {
        return a.compareTo(b);
    }
}
