/*
 * Outer wrapper for the top earner list reply; Gson maps the "response" object into a
 * TopEarnerListReponse read through getResponse.
 */
package com.galdenix.camiotalk.model.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopEarnerList {


        @SerializedName("response")
        @Expose

        private TopEarnerListReponse response;

        public TopEarnerListReponse getResponse() {
            return response;
        }

        public void setResponse(TopEarnerListReponse response) {
            this.response = response;
        }

    }
