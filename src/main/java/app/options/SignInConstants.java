/*
 * Holds a shared Config constant; loading the class also constructs sign-in Scope objects for
 * profile and email.
 */
package app.options;

import config.Config;
import com.google.android.gms.common.api.Scope;

public abstract class SignInConstants {

    public static final Config CONSTANTS = new Config(7);

    static {
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
