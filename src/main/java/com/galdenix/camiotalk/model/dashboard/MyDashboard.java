/*
 * Outer wrapper for the dashboard reply; Gson places the "response" object in a
 * MyDashboardResponse reached through getResponse.
 */
package com.galdenix.camiotalk.model.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyDashboard {



        @SerializedName("response")
        @Expose
        private MyDashboardResponse response;

        public MyDashboardResponse getResponse() {
            return response;
        }

        public void setResponse(MyDashboardResponse response) {
            this.response = response;
        }

    }
