package base.retrofit.model;

import com.base.utility.SliderItem;
import com.zenmevo.retrofit.model.GpAd;

import java.util.List;

/** The ad feed: the publish flag, the gp ads and the slides. */
public class AdCallbackItem {
    /**
     * Stored as the is_published setting by both AuthClient and AppsPublishManager.
     */
    public int is_published;
    public List<GpAd> ads;
    public List<SliderItem> slides;
}
