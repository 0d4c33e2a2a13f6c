/*
 * Builds the action that leaves the address form. toFormPekerjaan validates the lender data and
 * wraps it in a ToFormPekerjaan, which hands the NavController an action id and an argument
 * Bundle. getArguments writes the data under "userData". That key matches what
 * FormPekerjaanFragmentArgs.fromBundle reads, so a Bundle built here passes its checks.
 */
package id.co.drateria.ui.lenderMain.akun.VerifikasiLenderIndividu;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import id.co.drateria.R;
import id.co.drateria.data.response.getDataLender.ResponseDataLender;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Navigation actions leaving the address form. It only has static factories, so the
 * constructor is private.
 */
public class FormTempatTinggalFragmentDirections {
    private FormTempatTinggalFragmentDirections() {
    }

    @NonNull
    public static ToFormPekerjaan toFormPekerjaan(@NonNull ResponseDataLender userData) {
        // Creation goes through this factory; passing null throws IllegalArgumentException before
        // any action object exists.
        return new ToFormPekerjaan(userData);
    }

    /**
     * The action toward R.id.toFormPekerjaan, carrying the required "userData" argument.
     */
    public static class ToFormPekerjaan implements NavDirections {
        /**
         * Single entry, "userData", written once in the constructor and then only read.
         */
        private final HashMap arguments;

        private ToFormPekerjaan(@NonNull ResponseDataLender userData) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            // Null is refused here, so a ToFormPekerjaan always holds a non-null userData.
            if (userData != null) {
                hashMap.put("userData", userData);
                return;
            }
            throw new IllegalArgumentException("Argument \"userData\" is marked as non-null but was passed a null value.");
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // A fresh Bundle on each call, so editing one result doesn't affect later calls or the
            // map.
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("userData")) {
                ResponseDataLender userData = (ResponseDataLender) this.arguments.get("userData");
                // The Bundle method is chosen by type. Parcelable takes priority, with
                // Serializable as the fallback, and any other type throws
                // UnsupportedOperationException. userData is never null here, because the
                // constructor guarantees it.
                if (!Parcelable.class.isAssignableFrom(ResponseDataLender.class) && userData != null) {
                    if (Serializable.class.isAssignableFrom(ResponseDataLender.class)) {
                        __result.putSerializable("userData", (Serializable) Serializable.class.cast(userData));
                    } else {
                        throw new UnsupportedOperationException(ResponseDataLender.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }
                } else {
                    __result.putParcelable("userData", (Parcelable) Parcelable.class.cast(userData));
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // The NavController looks this id up among the current destination's actions; if it is
            // missing, navigate throws.
            return R.id.toFormPekerjaan;
        }
    }
}
