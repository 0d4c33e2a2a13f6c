/*
 * Carries the single required "userdata" ResponseDataLender argument into a navigation
 * destination, kept under that key in a private map. fromBundle rebuilds an instance from an
 * incoming Bundle and rejects a missing or null value, and toBundle writes the value back out. The
 * nested Builder copies or sets the value, and build() hands a copy of its map to a new instance.
 * equals and hashCode depend only on whether the key is present and on the userdata value.
 */
package id.co.drateria.ui.lenderMain.akun.VerifikasiLenderCorporate;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import id.co.drateria.data.response.getDataLender.ResponseDataLender;

import java.io.Serializable;
import java.util.HashMap;

public class FormDokumenLuArgs implements NavArgs {
    /**
     * Maps argument names to values; only the "userdata" key is ever put, and the public paths
     * never store a null there.
     */
    private final HashMap arguments;

    private FormDokumenLuArgs() {
        this.arguments = new HashMap();
    }

    /**
     * Copies the given map, so later changes to a Builder's map do not reach an instance already
     * built.
     */
    private FormDokumenLuArgs(HashMap argumentsMap) {
        HashMap hashMap = new HashMap();
        this.arguments = hashMap;
        hashMap.putAll(argumentsMap);
    }

    @NonNull
    public static FormDokumenLuArgs fromBundle(@NonNull Bundle bundle) {
        FormDokumenLuArgs __result = new FormDokumenLuArgs();
        // Sets the class loader before reading, so the Bundle can resolve the app's own
        // ResponseDataLender class when it unparcels the value.
        bundle.setClassLoader(FormDokumenLuArgs.class.getClassLoader());
        // A missing key and a key holding null fail with different IllegalArgumentException
        // messages, so the two cases can be told apart.
        if (bundle.containsKey("userdata")) {
            if (Parcelable.class.isAssignableFrom(ResponseDataLender.class) || Serializable.class.isAssignableFrom(ResponseDataLender.class)) {
                // A value under "userdata" that is not a ResponseDataLender makes this cast throw
                // ClassCastException.
                ResponseDataLender userdata = (ResponseDataLender) bundle.get("userdata");
                if (userdata == null) {
                    throw new IllegalArgumentException("Argument \"userdata\" is marked as non-null but was passed a null value.");
                } else {
                    __result.arguments.put("userdata", userdata);
                    return __result;
                }
            } else {
                throw new UnsupportedOperationException(ResponseDataLender.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"userdata\" is missing and does not have an android:defaultValue");
        }
    }

    @NonNull
    public ResponseDataLender getUserdata() {
        return (ResponseDataLender) this.arguments.get("userdata");
    }

    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("userdata")) {
            ResponseDataLender userdata = (ResponseDataLender) this.arguments.get("userdata");
            // A non-Parcelable type with a non-null value goes through putSerializable; a
            // Parcelable type, or a null value, goes through putParcelable.
            if (!Parcelable.class.isAssignableFrom(ResponseDataLender.class) && userdata != null) {
                if (Serializable.class.isAssignableFrom(ResponseDataLender.class)) {
                    __result.putSerializable("userdata", (Serializable) Serializable.class.cast(userdata));
                } else {
                    throw new UnsupportedOperationException(ResponseDataLender.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                __result.putParcelable("userdata", (Parcelable) Parcelable.class.cast(userdata));
            }
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        FormDokumenLuArgs that = (FormDokumenLuArgs) object;
        // Key presence must match first; the userdata values are then compared with
        // ResponseDataLender.equals, and two nulls count as equal.
        if (this.arguments.containsKey("userdata") != that.arguments.containsKey("userdata")) {
            return false;
        }
        return getUserdata() != null ? getUserdata().equals(that.getUserdata()) : that.getUserdata() == null;
    }

    @Override
    public int hashCode() {
        // For example, a userdata hashing to 5 gives 36, and a missing userdata gives 31.
        return 31 + (getUserdata() != null ? getUserdata().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "FormDokumenLuArgs{userdata=" + getUserdata() + "}";
    }

    public static class Builder {
        private final HashMap arguments;

        /**
         * Copies the original's map, so setUserdata on this Builder leaves the original untouched.
         */
        public Builder(FormDokumenLuArgs original) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            hashMap.putAll(original.arguments);
        }

        public Builder(@NonNull ResponseDataLender userdata) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            if (userdata != null) {
                hashMap.put("userdata", userdata);
                return;
            }
            throw new IllegalArgumentException("Argument \"userdata\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public FormDokumenLuArgs build() {
            return new FormDokumenLuArgs(this.arguments);
        }

        @NonNull
        public Builder setUserdata(@NonNull ResponseDataLender userdata) {
            if (userdata != null) {
                this.arguments.put("userdata", userdata);
                return this;
            }
            throw new IllegalArgumentException("Argument \"userdata\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public ResponseDataLender getUserdata() {
            return (ResponseDataLender) this.arguments.get("userdata");
        }
    }
}
