/*
 * Declares the Retrofit endpoints of the backend: category list, paged advert search, advert
 * detail, reporting an advert and device registration. ApiClient.createService builds the
 * implementation, so the paths are relative to its base URL. Every call sends a JSON content type
 * and an APIKEY header, and the advert queries also pass the device token in DEVICE-TOKEN.
 */
package cz.ixnevex.homeapp.interfaces;

import cz.ixnevex.homeapp.model.entity.AdvertDetail;
import cz.ixnevex.homeapp.model.entity.AdvertList;
import cz.ixnevex.homeapp.model.entity.Category;
import cz.ixnevex.homeapp.model.entity.DeviceReg;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("category")
    @Headers({"Content-Type:application/json", "APIKEY:API_KEY_PLACEHOLDER"})
    Call<List<Category>> getCategory();

    /**
     * Full search. Each query parameter maps onto one argument; offset and limit page the results.
     * The int filters are always sent, because primitives cannot be null. Retrofit leaves out a
     * query whose value is null, so a null adType, query, lat or lng is absent from the URL.
     */
    @GET("advert")
    @Headers({"Content-Type:application/json", "APIKEY:API_KEY_PLACEHOLDER"})
    Call<AdvertList.DataList> getAllAdverts(    @Header("DEVICE-TOKEN") String token,
                                                @Query("offset") int offset,
                                                @Query("limit") int limit,
                                                @Query("category") int type,
                                                @Query("type") String adType,
                                                @Query("price_from") int priceLow,
                                                @Query("price_to") int priceHigh,
                                                @Query("area_from") int spaceLow,
                                                @Query("area_to") int spaceHigh,
                                                @Query("address") String query,
                                                @Query("lat") Double lat,
                                                @Query("lng") Double lng
                                                );

    /**
     * Same endpoint with only paging and position, for listing adverts without filters. Retrofit
     * allows the overload because it parses each method on its own.
     */
    @GET("advert")
    @Headers({"Content-Type:application/json", "APIKEY:API_KEY_PLACEHOLDER"})
    Call<AdvertList.DataList> getAllAdverts(    @Header("DEVICE-TOKEN") String token,
                                                @Query("offset") int offset,
                                                @Query("limit") int limit,
                                                @Query("lat") Double lat,
                                                @Query("lng") Double lng
                                                );
    /**
     * The id fills the {id} segment of the path.
     */
    @GET("advert/{id}")
    @Headers({"Content-Type:application/json", "APIKEY:API_KEY_PLACEHOLDER"})
    Call<AdvertDetail> getAdvert(@Path("id") int id, @Header("DEVICE-TOKEN") String token);


    /**
     * Sends no body and no device token.
     */
    @POST("report/{id}")
    @Headers({"Content-Type:application/json", "APIKEY:API_KEY_PLACEHOLDER"})
    Call<Void> reportAdvert(@Path("id") int id);



    /**
     * The converter registered in ApiClient serializes the DeviceReg; the response body is
     * ignored.
     */
    @POST("device")
    @Headers({"Content-Type:application/json", "APIKEY:API_KEY_PLACEHOLDER"})
    Call<Void> regDevice(@Body DeviceReg device);
}
