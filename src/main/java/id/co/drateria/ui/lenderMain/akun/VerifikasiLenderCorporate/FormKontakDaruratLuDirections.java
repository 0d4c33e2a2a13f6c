package id.co.drateria.ui.lenderMain.akun.VerifikasiLenderCorporate;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import id.co.drateria.R;
import id.co.drateria.data.response.getDataLender.ResponseDataLender;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Navigation actions leaving the emergency-contact form. It only has static factories, so the
 * constructor is private.
 */
public class FormKontakDaruratLuDirections {
    private FormKontakDaruratLuDirections() {
    }

    @NonNull
    public static ToDokumen toDokumen(@NonNull ResponseDataLender userdata) {
        return new ToDokumen(userdata);
    }

    /**
     * The action toward R.id.toDokumen, carrying the required "userdata" argument.
     */
    public static class ToDokumen implements NavDirections {
        /**
         * Gets one entry, "userdata", in the constructor, and nothing changes it after that.
         */
        private final HashMap arguments;

        private ToDokumen(@NonNull ResponseDataLender userdata) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            // Null is refused here, so a ToDokumen always holds a non-null userdata.
            if (userdata != null) {
                hashMap.put("userdata", userdata);
                return;
            }
            throw new IllegalArgumentException("Argument \"userdata\" is marked as non-null but was passed a null value.");
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // A fresh Bundle on every call, so a caller that edits the result leaves the action's
            // own map untouched.
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("userdata")) {
                ResponseDataLender userdata = (ResponseDataLender) this.arguments.get("userdata");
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
        public int getActionId() {
            // The action id the NavController looks up from the current destination; navigate
            // fails if the graph has no action with this id there.
            return R.id.toDokumen;
        }
    }
}
