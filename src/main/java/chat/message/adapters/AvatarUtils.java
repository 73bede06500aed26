/*
 * Static helpers that pick an author's names and avatar image for a message. setAvatar combines
 * the others: it takes the placeholder from getDefaultAvatarRes and the image URL from
 * getAuthorNames. Depending on the message's avatar state, it then either hands the URL to the
 * shared ImageLoader with that placeholder or sets the placeholder directly. Both loading paths
 * size the request by the view's width, falling back to the avatar dimension when the view reports
 * zero because it has not been laid out yet.
 */
package chat.message.adapters;

import android.content.Context;

import app.support.ui.image.ImageLoader;
import app.support.util.Pair;
import app.support.util.SdkProvider;
import com.baidu.platformsdk.utils.StringUtils;
import app.support.sync.core.SdkConfig;
import app.support.domain.conversation.messages.MessageAuthor.AuthorRole;
import app.support.domain.conversation.messages.ConversationMessage;
import app.support.domain.conversation.messages.ConversationMessage.AvatarState;

import com.helpshift.R;
import com.helpshift.views.CircleImageView;

/**
 * Responsible for rendering author avatar.
 */
public class AvatarUtils {

  /**
   * Returns a pair of the shown name and the display name. The author's own name goes first only
   * for an agent with agent names shown or a bot with bot names shown. A system author, or an
   * agent whose name is hidden, gets the display name in both slots.
   */
  public static Pair<String, String> getAuthorNames(ConversationMessage message) {
    String avatarUrl = message.getDisplayName();
    String agentName;

    if ((message.author.role == AuthorRole.AGENT && message.isAgentNameShown()) || (message.author.role == AuthorRole.BOT && message.isBotNameShown())) {
      agentName = message.author.name;
    } else {
      AuthorRole systemRole = AuthorRole.SYSTEM;
      agentName = avatarUrl;
    }
    return new Pair<>(agentName, avatarUrl);
  }

  /**
   * Maps a role to a name from the SDK configuration; every role other than BOT and AGENT, SYSTEM
   * included, yields the system name.
   */
  public static String getAuthorName(AuthorRole role) {
    SdkConfig config = SdkProvider.getInstance().getConfig();
    switch (role) {
      case BOT:
        return config.getBotName();
      case AGENT:
        return config.getAgentName();
      default:
        return config.getSystemName();
    }
  }

  /**
   * If StringUtils.isNotEmpty rejects the URL, the support placeholder is set directly and the
   * loader is not called.
   */
  public static void loadAvatar(Context context, CircleImageView imageView, String avatarUrl) {
    if (StringUtils.isNotEmpty(avatarUrl)) {
      int width = imageView.getWidth();
      if (width == 0) {
        width = context.getResources().getDimensionPixelSize(R.dimen.hs__author_avatar_size);
      }
      ImageLoader.get().load(avatarUrl, imageView, context.getResources().getDrawable(R.drawable.hs__default_support_avatar), width);
    } else {
      imageView.setImageResource(R.drawable.hs__default_support_avatar);
    }
  }

  public static void setAvatar(Context context, ConversationMessage message, CircleImageView imageView) {
    SdkConfig config = SdkProvider.getInstance().getConfig();
    AvatarState avatarState = message.getAvatarState();
    int defaultImage = getDefaultAvatarRes(message.author.role);
    Pair<String, String> avatarNames = getAuthorNames(message);
    String imageUrl = avatarNames.second;
    int width = imageView.getWidth()
        == 0 ? context.getResources().getDimensionPixelSize(R.dimen.hs__author_avatar_size)
        : imageView.getWidth();

    // A downloaded avatar is always loaded from the URL. The failed, absent and downloading states
    // load it only when the URL is present, and otherwise show the role's placeholder. Each branch
    // stores a different tag on the view.
    switch (avatarState) {
      case AVATAR_IMAGE_DOWNLOADED:
        //image downloaded. Load it from the avatar url
        imageView.setTag(config.getAvatarUrl(message.author.id));
        ImageLoader.get().load(imageUrl, imageView, context.getResources().getDrawable(defaultImage), width);
        break;
      case AVATAR_IMAGE_DOWNLOAD_FAILED:
      case AVATAR_IMAGE_NOT_PRESENT:
      case AVATAR_IMAGE_DOWNLOADING:
        //image not downloaded or failed. Try to fetch from network
        if (StringUtils.isNotEmpty(imageUrl)) {
          //image url exists try to download. Use url for cache name
          imageView.setTag(getAuthorName(message.author.role));
          ImageLoader.get().load(imageUrl, imageView, context.getResources().getDrawable(defaultImage), width);
        } else {
          //image url does not exist. Just use default avatar
          imageView.setTag(defaultImage);
          imageView.setImageResource(defaultImage);
        }
        break;
    }
  }

  /**
   * Roles without a case return the support avatar, the same image as SYSTEM.
   */
  public static int getDefaultAvatarRes(AuthorRole role) {
    switch (role) {
      case SYSTEM:
        return R.drawable.hs__default_support_avatar;
      case BOT:
        return R.drawable.hs__default_bot_avatar;
      case AGENT:
        return R.drawable.hs__default_agent_avatar;
    }
    return R.drawable.hs__default_support_avatar;
  }
}
