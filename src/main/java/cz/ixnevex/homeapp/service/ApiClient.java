package cz.ixnevex.homeapp.service;

import cz.ixnevex.homeapp.model.utility.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit implementation of an API interface on Constants.BASE_URL, read at each call.
 * The plain Gson fills objects without a no-argument constructor, the inner AdvertList.DataList
 * included.
 */
public class ApiClient {

    public static <S> S createService(Class<S> serviceClass) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }
}
