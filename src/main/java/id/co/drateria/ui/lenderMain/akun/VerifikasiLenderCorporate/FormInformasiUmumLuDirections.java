/*
 * Builds the navigation action R.id.toSecond, which carries one required ResponseDataLender under
 * the key "userdata". The static toSecond factory is the only shown way to create a ToSecond. Its
 * constructor and setUserdata both reject null, so the map always holds a non-null value.
 * getArguments turns that map into the Bundle sent with the navigation, and equals and hashCode
 * combine the userdata with the action id.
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

public class FormInformasiUmumLuDirections {
    /**
     * Private, so the class is used only through its static factory.
     */
    private FormInformasiUmumLuDirections() {
    }

    @NonNull
    public static ToSecond toSecond(@NonNull ResponseDataLender userdata) {
        return new ToSecond(userdata);
    }

    public static class ToSecond implements NavDirections {
        /**
         * Maps argument names to values; it holds only "userdata".
         */
        private final HashMap arguments;

        private ToSecond(@NonNull ResponseDataLender userdata) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            if (userdata != null) {
                hashMap.put("userdata", userdata);
                return;
            }
            throw new IllegalArgumentException("Argument \"userdata\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public ToSecond setUserdata(@NonNull ResponseDataLender userdata) {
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
                // Picks the Bundle writer from ResponseDataLender's declared interfaces:
                // putSerializable when the type is Serializable but not Parcelable, putParcelable
                // when it is Parcelable, and an exception when it is neither.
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
            ToSecond that = (ToSecond) object;
            if (this.arguments.containsKey("userdata") != that.arguments.containsKey("userdata")) {
                return false;
            }
            // Unequal userdata, judged by ResponseDataLender.equals, decides first; the action id
            // must then match as well.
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
            // With a userdata hashing to 2, this is (31 + 2) * 31 + actionId = 1023 + actionId;
            // the int arithmetic wraps on overflow.
            return ((31 + (getUserdata() != null ? getUserdata().hashCode() : 0)) * 31) + getActionId();
        }

        @Override
        public String toString() {
            return "ToSecond(actionId=" + getActionId() + "){userdata=" + getUserdata() + "}";
        }

        @Override
        public int getActionId() {
            // NavController.navigate looks up this id as the action to follow, so it has to name
            // an action in the navigation graph being used.
            return R.id.toSecond;
        }
    }
}
