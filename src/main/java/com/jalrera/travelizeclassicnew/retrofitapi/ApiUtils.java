/*
 * Builds an APIService proxy bound to the given base URL, using a freshly built Retrofit client.
 */
package com.jalrera.travelizeclassicnew.retrofitapi;

import androidx.annotation.Keep;

@Keep
public class ApiUtils  {

    public static APIService getAPIService(String baseUrl) {

        return RetrofitClient.getClient(baseUrl).create(APIService.class);
    }

}
