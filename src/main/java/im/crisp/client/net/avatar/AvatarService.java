/*
 * Retrofit declaration of the two avatar GET endpoints. Each call returns the raw image bytes, and
 * the relative paths resolve against the base URL that AvatarClient gives when it builds the
 * service.
 */
package im.crisp.client.net.avatar;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import okhttp3.ResponseBody;

public interface AvatarService {
    @GET("avatar/website/{WEBSITE_ID}/{AVATAR_SIZE}/")
    retrofit2.Call<ResponseBody> getWebsiteAvatar(@Path("WEBSITE_ID") String websiteId, @Path("AVATAR_SIZE") int avatarSize, @Query("") long fingerprint);
    @GET("avatar/operator/{USER_ID}/{AVATAR_SIZE}/")
    retrofit2.Call<ResponseBody> getOperatorAvatar(@Path("USER_ID") String userId, @Path("AVATAR_SIZE") int avatarSize, @Query("") long time);
}
