/*
 * Reads the document form's three arguments from a navigation Bundle into a private map.
 * "userData" must be present and non-null, while "imgPath" and "type" fall back to "" and
 * PhotoType.CAMERA when their keys are absent. A key that is present but holds null fails for all
 * three, even the ones with defaults. The getters then cast the map values back with no further
 * checks, relying on fromBundle having stored every key.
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
 * Navigation arguments for the document form: the required "userData" (a ResponseDataLender),
 * and "imgPath" and "type", which have defaults.
 */
public class FormDokumenFragmentArgs implements NavArgs {
    /**
     * Maps each of the three argument names to its value; after fromBundle returns, all three keys
     * are filled.
     */
    private final HashMap arguments;

    private FormDokumenFragmentArgs() {
        this.arguments = new HashMap();
    }

    @NonNull
    public static FormDokumenFragmentArgs fromBundle(@NonNull Bundle bundle) {
        FormDokumenFragmentArgs __result = new FormDokumenFragmentArgs();
        // Sets the app's class loader before any value is read, so that ResponseDataLender and
        // PhotoType can be unparcelled.
        bundle.setClassLoader(FormDokumenFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("userData")) {
            // The serializability check comes before the read, so an unsupported type fails with
            // UnsupportedOperationException rather than a ClassCastException.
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
            // Only userData is mandatory: an absent key fails here, while the other two keys have
            // defaults below.
            throw new IllegalArgumentException("Required argument \"userData\" is missing and does not have an android:defaultValue");
        }
        // "imgPath" and "type" have default values, which are used when the bundle lacks them.
        if (bundle.containsKey("imgPath")) {
            // getString gives null both for an explicit null and for a non-String value stored
            // under this key, and both cases then throw below.
            String imgPath = bundle.getString("imgPath");
            if (imgPath == null) {
                throw new IllegalArgumentException("Argument \"imgPath\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("imgPath", imgPath);
        } else {
            // An absent key gives an empty path, never null, which keeps getImgPath's @NonNull
            // promise.
            __result.arguments.put("imgPath", "");
        }
        if (bundle.containsKey("type")) {
            // Enums are Serializable, so for PhotoType this test passes and the else branch cannot
            // run.
            if (Parcelable.class.isAssignableFrom(PhotoType.class) || Serializable.class.isAssignableFrom(PhotoType.class)) {
                // A value of another type stored under "type" would fail at this cast with
                // ClassCastException.
                PhotoType type = (PhotoType) bundle.get("type");
                if (type == null) {
                    throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("type", type);
            } else {
                throw new UnsupportedOperationException(PhotoType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // Example: a bundle holding only "userData" yields imgPath "" and type CAMERA.
            __result.arguments.put("type", PhotoType.CAMERA);
        }
        return __result;
    }

    @NonNull
    public ResponseDataLender getUserData() {
        return (ResponseDataLender) this.arguments.get("userData");
    }

    @NonNull
    public String getImgPath() {
        return (String) this.arguments.get("imgPath");
    }

    @NonNull
    public PhotoType getType() {
        // Never null after fromBundle, because each branch above either stores a value or throws.
        return (PhotoType) this.arguments.get("type");
    }
}
