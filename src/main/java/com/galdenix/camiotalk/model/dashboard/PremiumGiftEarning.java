/*
 * Outer wrapper for the premium gift earning reply; Gson fills the package-private response field
 * by reflection, and getResponse exposes it.
 */
package com.galdenix.camiotalk.model.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PremiumGiftEarning {




        @SerializedName("response")
        @Expose

        PremiumGiftEarningResponse response;

        public PremiumGiftEarningResponse getResponse() {
            return response;
        }

        public void setResponse(PremiumGiftEarningResponse response) {
            this.response = response;
        }

    }
