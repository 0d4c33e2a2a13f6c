/*
 * Holds the single required ResponseDataLender argument, named "userdata", that a navigation
 * destination receives. fromBundle reads an incoming Bundle and throws unless the key is present
 * with a non-null value, and toBundle is its inverse. The nested Builder starts either from an
 * existing instance or from a value, and build() passes a copy of its map to the private
 * constructor. Equality, hashing and toString all go through getUserdata.
 */
package id.co.drateria.ui.lenderMain.akun.VerifikasiLenderCorporate;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import id.co.drateria.data.response.getDataLender.ResponseDataLender;

import java.io.Serializable;
import java.util.HashMap;

public class FormInformasiUmumSecondLuArgs implements NavArgs {
    /**
     * Private map whose only key is "userdata"; it is never exposed, so a changed value only ever
     * comes out of a Builder as a new instance.
     */
    private final HashMap arguments;

    private FormInformasiUmumSecondLuArgs() {
        this.arguments = new HashMap();
    }

    /**
     * Takes its own copy of the Builder's map, so calling setUserdata on the same Builder after
     * build() does not change this instance.
     */
    private FormInformasiUmumSecondLuArgs(HashMap argumentsMap) {
        HashMap hashMap = new HashMap();
        this.arguments = hashMap;
        hashMap.putAll(argumentsMap);
    }

    @NonNull
    public static FormInformasiUmumSecondLuArgs fromBundle(@NonNull Bundle bundle) {
        FormInformasiUmumSecondLuArgs __result = new FormInformasiUmumSecondLuArgs();
        // The class loader must be set before any read, so that unparceling can find the app class
        // ResponseDataLender.
        bundle.setClassLoader(FormInformasiUmumSecondLuArgs.class.getClassLoader());
        if (bundle.containsKey("userdata")) {
            // Both checks depend only on which interfaces ResponseDataLender implements, so the
            // same branch is taken on every call.
            if (Parcelable.class.isAssignableFrom(ResponseDataLender.class) || Serializable.class.isAssignableFrom(ResponseDataLender.class)) {
                ResponseDataLender userdata = (ResponseDataLender) bundle.get("userdata");
                // A key that is present but holds null is rejected here, apart from the
                // missing-key case below.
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
            // For example, a non-null value of a Serializable-only type lands in putSerializable,
            // while a Parcelable type is stored with putParcelable, even when the value is null.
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
        FormInformasiUmumSecondLuArgs that = (FormInformasiUmumSecondLuArgs) object;
        // Key presence is compared first, so an instance without "userdata" never equals one that
        // has it.
        if (this.arguments.containsKey("userdata") != that.arguments.containsKey("userdata")) {
            return false;
        }
        return getUserdata() != null ? getUserdata().equals(that.getUserdata()) : that.getUserdata() == null;
    }

    @Override
    public int hashCode() {
        // A null userdata hashes to 31, and one with hash 10 gives 41; this agrees with equals
        // because both look only at userdata.
        return 31 + (getUserdata() != null ? getUserdata().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "FormInformasiUmumSecondLuArgs{userdata=" + getUserdata() + "}";
    }

    public static class Builder {
        private final HashMap arguments;

        /**
         * Starts from a copy of an existing instance's arguments, so userdata can be changed
         * without touching that instance.
         */
        public Builder(FormInformasiUmumSecondLuArgs original) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            hashMap.putAll(original.arguments);
        }

        public Builder(@NonNull ResponseDataLender userdata) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            // Applies the same non-null rule as fromBundle, so a built instance always carries a
            // value.
            if (userdata != null) {
                hashMap.put("userdata", userdata);
                return;
            }
            throw new IllegalArgumentException("Argument \"userdata\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public FormInformasiUmumSecondLuArgs build() {
            return new FormInformasiUmumSecondLuArgs(this.arguments);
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
