package im.crisp.client.net.avatar;

import ch.s_2;
import ch.t_2;

import okhttp3.ResponseBody;

/**
 * Both calls return the raw image body, and the callers decode it into a bitmap themselves.
 */
public interface AvatarService {
    @ch.f_2("avatar/website/{WEBSITE_ID}/{AVATAR_SIZE}/")
    retrofit2.Call<ResponseBody> getWebsiteAvatar(@s_2("WEBSITE_ID") String websiteId, @s_2("AVATAR_SIZE") int avatarSize, @t_2("") long fingerprint);
    @ch.f_2("avatar/operator/{USER_ID}/{AVATAR_SIZE}/")
    retrofit2.Call<ResponseBody> getOperatorAvatar(@s_2("USER_ID") String userId, @s_2("AVATAR_SIZE") int avatarSize, @t_2("") long time);
}
