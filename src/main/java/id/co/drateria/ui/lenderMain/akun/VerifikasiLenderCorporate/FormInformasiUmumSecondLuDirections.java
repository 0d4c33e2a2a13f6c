/*
 * Describes the navigation action R.id.toContactPerson and the one required ResponseDataLender,
 * named "userdata", that it carries. Callers get a ToContactPerson from the static toContactPerson
 * factory and may then replace the value with setUserdata; both paths throw on null. When
 * navigation runs, getArguments converts the stored value into a Bundle under the same key, and
 * getActionId names the action.
 */
package id.co.drateria.ui.lenderMain.akun.VerifikasiLenderCorporate;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import id.co.drateria.R;
import id.co.drateria.data.response.getDataLender.ResponseDataLender;

import java.io.Serializable;
import java.util.HashMap;

public class FormInformasiUmumSecondLuDirections {
    /**
     * Cannot be instantiated; only the static factory is used.
     */
    private FormInformasiUmumSecondLuDirections() {
    }

    @NonNull
    public static ToContactPerson toContactPerson(@NonNull ResponseDataLender userdata) {
        return new ToContactPerson(userdata);
    }

    public static class ToContactPerson implements NavDirections {
        /**
         * Holds just "userdata"; values arrive only through the null-checking constructor and
         * setUserdata.
         */
        private final HashMap arguments;

        private ToContactPerson(@NonNull ResponseDataLender userdata) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            if (userdata != null) {
                hashMap.put("userdata", userdata);
                return;
            }
            throw new IllegalArgumentException("Argument \"userdata\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public ToContactPerson setUserdata(@NonNull ResponseDataLender userdata) {
            // Returns this so calls can be chained; the old value is replaced, not kept.
            if (userdata != null) {
                this.arguments.put("userdata", userdata);
                return this;
            }
            throw new IllegalArgumentException("Argument \"userdata\" is marked as non-null but was passed a null value.");
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("userdata")) {
                ResponseDataLender userdata = (ResponseDataLender) this.arguments.get("userdata");
                // Picks the writer from ResponseDataLender's declared interfaces: a Serializable
                // type that is not Parcelable uses putSerializable, a Parcelable one uses
                // putParcelable, and a type with neither throws UnsupportedOperationException.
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

        @NonNull
        public ResponseDataLender getUserdata() {
            return (ResponseDataLender) this.arguments.get("userdata");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ToContactPerson that = (ToContactPerson) object;
            if (this.arguments.containsKey("userdata") != that.arguments.containsKey("userdata")) {
                return false;
            }
            // Compares the userdata values first, with two nulls counting as equal, then requires
            // matching action ids.
            if (getUserdata() != null ? !getUserdata().equals(that.getUserdata()) : that.getUserdata() != null) {
                return false;
            }
            if (getActionId() == that.getActionId()) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Mirrors equals by mixing the userdata and the action id: a userdata hashing to 1
            // gives (31 + 1) * 31 + actionId, that is 992 + actionId.
            return ((31 + (getUserdata() != null ? getUserdata().hashCode() : 0)) * 31) + getActionId();
        }

        @Override
        public String toString() {
            // The printed form shows the action id, followed by the userdata's own toString.
            return "ToContactPerson(actionId=" + getActionId() + "){userdata=" + getUserdata() + "}";
        }

        @Override
        public int getActionId() {
            // NavController.navigate looks up this id as the action to follow from the current
            // destination.
            return R.id.toContactPerson;
        }
    }
}
