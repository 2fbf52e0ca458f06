package base.retrofit.face;

import com.base.utility.SliderItem;
import com.zenmevo.retrofit.model.GpAd;

import java.util.List;

/** The publish feed: the publish ads and more slides. */
public class PageCallbackItem {
    /**
     * Same ads and slides lists as AdCallbackItem, without the publish flag.
     */
    public List<GpAd> ads;
    public List<SliderItem> slides;
}
