/*
 * Rebuilds the job form's arguments from its navigation Bundle. fromBundle checks the single
 * "userData" entry and stores it in a private map, which getUserData reads back. The private
 * constructor forces all creation through fromBundle, so no instance exists without its lender
 * data.
 */
package id.co.drateria.ui.lenderMain.akun.VerifikasiLenderIndividu;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import id.co.drateria.data.response.getDataLender.ResponseDataLender;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Navigation arguments for the job form. It holds one required key, "userData", which carries a
 * ResponseDataLender.
 */
public class FormPekerjaanFragmentArgs implements NavArgs {
    /**
     * One entry, "userData", put in by fromBundle and never removed.
     */
    private final HashMap arguments;

    private FormPekerjaanFragmentArgs() {
        this.arguments = new HashMap();
    }

    @NonNull
    public static FormPekerjaanFragmentArgs fromBundle(@NonNull Bundle bundle) {
        FormPekerjaanFragmentArgs __result = new FormPekerjaanFragmentArgs();
        // Uses the app's class loader so that the app's own ResponseDataLender class can be
        // unparcelled from the bundle.
        bundle.setClassLoader(FormPekerjaanFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("userData")) {
            // Refuses a ResponseDataLender that can't be stored in a Bundle, throwing
            // UnsupportedOperationException before anything is read.
            if (Parcelable.class.isAssignableFrom(ResponseDataLender.class) || Serializable.class.isAssignableFrom(ResponseDataLender.class)) {
                ResponseDataLender userData = (ResponseDataLender) bundle.get("userData");
                // A "userData" key that is present but null is rejected just like a missing key.
                if (userData == null) {
                    throw new IllegalArgumentException("Argument \"userData\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("userData", userData);
            } else {
                throw new UnsupportedOperationException(ResponseDataLender.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // No default exists for "userData", so a missing key stops the screen from getting its
            // arguments.
            throw new IllegalArgumentException("Required argument \"userData\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public ResponseDataLender getUserData() {
        // The cast is unchecked but holds, because fromBundle puts only a non-null
        // ResponseDataLender here.
        return (ResponseDataLender) this.arguments.get("userData");
    }
}
