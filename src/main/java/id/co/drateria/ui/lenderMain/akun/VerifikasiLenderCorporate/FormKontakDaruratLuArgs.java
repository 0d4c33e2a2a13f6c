/*
 * Rebuilds the emergency-contact form's arguments from the Bundle that navigation hands over.
 * fromBundle checks "userdata" and copies it into a private map, and getUserdata reads it back
 * from there. The constructor is private, so fromBundle is the only way to get an instance, and so
 * every instance holds a non-null "userdata".
 */
package id.co.drateria.ui.lenderMain.akun.VerifikasiLenderCorporate;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import id.co.drateria.data.response.getDataLender.ResponseDataLender;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Navigation arguments for the emergency-contact form. It holds one required key, "userdata", which
 * carries a ResponseDataLender.
 */
public class FormKontakDaruratLuArgs implements NavArgs {
    /**
     * Raw map from argument name to value; here it only ever gets the single "userdata" entry, put
     * in by fromBundle.
     */
    private final HashMap arguments;

    private FormKontakDaruratLuArgs() {
        this.arguments = new HashMap();
    }

    @NonNull
    public static FormKontakDaruratLuArgs fromBundle(@NonNull Bundle bundle) {
        FormKontakDaruratLuArgs __result = new FormKontakDaruratLuArgs();
        // Points the bundle at the app's class loader so that an app class stored in it can be
        // unparcelled; the platform's own loader may not find such a class.
        bundle.setClassLoader(FormKontakDaruratLuArgs.class.getClassLoader());
        if (bundle.containsKey("userdata")) {
            // A run-time check that ResponseDataLender can travel in a Bundle at all; a type that
            // is neither Parcelable nor Serializable ends in UnsupportedOperationException rather
            // than a bad cast.
            if (Parcelable.class.isAssignableFrom(ResponseDataLender.class) || Serializable.class.isAssignableFrom(ResponseDataLender.class)) {
                ResponseDataLender userdata = (ResponseDataLender) bundle.get("userdata");
                // A "userdata" key that is present but null is rejected just like a missing key.
                if (userdata == null) {
                    throw new IllegalArgumentException("Argument \"userdata\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("userdata", userdata);
            } else {
                throw new UnsupportedOperationException(ResponseDataLender.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // A bundle with no "userdata" key fails here, because this argument has no default to
            // fall back on.
            throw new IllegalArgumentException("Required argument \"userdata\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public ResponseDataLender getUserdata() {
        // The unchecked cast holds, since fromBundle stores only a ResponseDataLender under this
        // key and never leaves it out.
        return (ResponseDataLender) this.arguments.get("userdata");
    }
}
