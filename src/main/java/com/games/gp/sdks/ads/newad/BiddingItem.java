package com.games.gp.sdks.ads.newad;

import com.games.gp.sdks.ads.channel.ChannelType;
import com.games.gp.sdks.ads.models.PushType;

/**
 * One ad placement: its network, app and unit, and the revert value that goes back to Unity.
 */
public class BiddingItem {
    public String appId = "";
    public String appKey = "";
    public String appUnit = "";
    public String revert = "";
    public PushType type;
    public ChannelType plat;
    /** A banner at the bottom rather than the top. */
    public boolean bottom;
    /** Background of the banner container; -1 leaves it. */
    public int bgColor = -1;
}
