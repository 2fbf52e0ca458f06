/*
 * Renders PageItem pages, each with an optional header image, header text, content sized from
 * AppSettings, love and like counts, copy, share, like and love cards, and an optional native ad.
 * The item list starts empty and is filled through its public field. AppConfig.headerBeforeImage
 * chooses the layout order when a holder is created. Row 0 shows the defaultHeader image and every
 * other row shows its own imageUrl. Copy puts the content on the clipboard and shows a toast,
 * share opens an ACTION_SEND chooser, and the like and love cards open the Facebook page (through
 * the app when installed) or AppConfig.webPageUrl.
 */
package com.adapter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.banglaappsgarden.jsbsu.R;
import com.base.activity.MainActivity;
import com.base.common.AppActions;
import com.base.common.AppConfig;
import com.base.common.AppSettings;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zenmevo.ads.NativeAdBanner;
import com.zenmevo.retrofit.database.AdDatabase;
import com.model.PageItem;

import java.util.ArrayList;
import java.util.List;

public final class PageAdapter extends RecyclerView.Adapter {
    private static ImageLoader imageLoader = ImageLoader.getInstance();
    private static DisplayImageOptions options;
    /**
     * Starts empty, so getItemCount returns 0 until pages are added to this public list.
     */
    public List<PageItem> items = new ArrayList<PageItem>();
    MainActivity activity;
    private AdDatabase adSource;
    /**
     * Image URL used for the header of position 0 only.
     */
    String defaultHeader;

    // builds the display options used by the image loader
    static {
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    public PageAdapter(MainActivity activity,AdDatabase adSource,String defaultHeader) {
        this.activity = activity;
        this.adSource=adSource;
        this.defaultHeader=defaultHeader;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Both layouts must contain every id PageHolder looks up; a missing id leaves that field
        // null and binding then throws.
        if (!AppConfig.headerBeforeImage) {
            return new PageHolder(LayoutInflater.from(activity).inflate(R.layout.row_page_rc_imge_then_header, viewGroup, false));
        } else {
            return new PageHolder(LayoutInflater.from(activity).inflate(R.layout.row_page_rc_header_then_image, viewGroup, false));
        }
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final PageHolder pageHolder = (PageHolder) holder;
       final PageItem pageItem = this.items.get(position);
        // Binding only hides views and never shows them again. Without this, a recycled holder
        // could carry a view hidden for one page over to another.
        pageHolder.setIsRecyclable(false);

        // display Image
        if (AppConfig.showHeaderImage) {
            // For example, position 0 loads defaultHeader, and position 3 loads that page's own
            // imageUrl.
            String url = defaultHeader;
            if (position > 0) {
                url = pageItem.imageUrl;
            }
            // Loads only when published or when image hiding is off; otherwise the ImageView keeps
            // whatever the layout gives it.
            if (adSource.getSetting("is_published") == 1 || !AppConfig.hideImagesUntilPublished)
                imageLoader.displayImage(url, pageHolder.headerImage, options, new SimpleImageLoadingListener() {
                    @Override
                    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // A failed or cancelled load hides the header image, while a completed
                        // load changes nothing.
                        pageHolder.headerImage.setVisibility(View.GONE);
                    }

                    @Override
                    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {

                    }

                    @Override
                    public final void onLoadingCancelled(String imageUri, View view) {
                        pageHolder.headerImage.setVisibility(View.GONE);
                    }
                });
        } else {
            pageHolder.headerImage.setVisibility(View.GONE);
        }

        // displays header
        if (AppConfig.showHeaderText && pageItem.header != null && pageItem.header.length() > 0) {
            pageHolder.header.setText(pageItem.header.toString());
            // The header is 1.4 times the content size, for example 16 becomes 22.4.
            pageHolder.header.setTextSize(AppSettings.getInstance(activity).getTextSize() * 1.4f);
        } else {
            pageHolder.header.setVisibility(View.GONE);
        }

        // displays content
        pageHolder.lovePageCount.setText("" + pageItem.loveCount);
        pageHolder.likePageCount.setText("" + pageItem.likeCount);


        // Display uses the trimmed content, while copy and share below send it untrimmed.
        pageHolder.content.setText(pageItem.content.toString().trim());
        pageHolder.content.setTextSize(AppSettings.getInstance(activity).getTextSize());


        pageHolder.copyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // makes copy on user device
                AppActions.copyToClipboard(activity, items.get(position).content.toString());
                // The long toast confirms the copy to the user.
                Toast.makeText(activity, "কপি হয়েছে ক্লিপবোর্ডে..শুধু পেষ্ট বাটাবে টিপুন",
                        Toast.LENGTH_LONG).show();
            }
        });

        pageHolder.sendCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shares the content as plain text
                String text = items.get(position).content.toString();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The share subject is the app's name and the body is the page content.
                intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, text);
                activity.startActivity(Intent.createChooser(intent, "Share using"));
            }
        });

        pageHolder.lovePageCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppConfig.socialEnabled) {
                    String url = "https://www.facebook.com/" + AppConfig.facebookPageId;
                    PackageManager packageManager = activity.getPackageManager();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    try {
                        // With the Facebook app at versionCode 3002850 or higher, the page opens
                        // through a facewebmodal link wrapping the web URL; below that it opens by
                        // page id. If the app is not installed, NameNotFoundException falls back
                        // to the plain web URL.
                        int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
                        if (versionCode >= 3002850) {
                            intent.setData(Uri.parse("fb://facewebmodal/f?href=" + url));
                        } else {
                            intent.setData(Uri.parse("fb://page/" + AppConfig.facebookPageId));
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        intent.setData(Uri.parse(url)); //normal web url
                    }
                    activity.startActivity(intent);
                }else{
                    // With social features off, the card opens AppConfig.webPageUrl in whatever
                    // handles ACTION_VIEW.
                    String url = AppConfig.webPageUrl;
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    activity.startActivity(i);
                }
            }
        });

        // Same behaviour as the love card: the Facebook page or the web page URL.
        pageHolder.likePageCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppConfig.socialEnabled) {
                    String url = "https://www.facebook.com/" + AppConfig.facebookPageId;
                    PackageManager packageManager = activity.getPackageManager();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    try {
                        int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
                        if (versionCode >= 3002850) {
                            intent.setData(Uri.parse("fb://facewebmodal/f?href=" + url));
                        } else {
                            intent.setData(Uri.parse("fb://page/" + AppConfig.facebookPageId));
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        intent.setData(Uri.parse(url)); //normal web url
                    }
                    activity.startActivity(intent);
                }else{
                    String url = AppConfig.webPageUrl;
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    activity.startActivity(i);
                }
            }
        });
        pageHolder.headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Header image taps are handled entirely by the activity.
                activity.onHeaderImageClick();
            }
        });


        // shows an ad after every page interval and, if enabled, on the last page
        if (AppConfig.adsEnabled) {
            // pageAdInterval must be non-zero, or the modulo throws. With interval 3, positions 2,
            // 5 and 8 get ads, and pageAdAtEnd adds one on the last position. The ad fills
            // adContainer, while the other branches hide adContainerSecond.
            if ((position + 1) % AppConfig.pageAdInterval == 0 || (AppConfig.pageAdAtEnd && position == items.size() - 1)) {
                NativeAdBanner ad = new NativeAdBanner(activity, pageHolder.adContainer);
                ad.showNextAd(adSource);
            } else {
                pageHolder.adContainerSecond.setVisibility(View.GONE);
            }
        } else {
            pageHolder.adContainerSecond.setVisibility(View.GONE);
        }

    }

    /**
     * Static, so it keeps no reference to the adapter. It holds the views found once per inflated
     * page.
     */
    public static final class PageHolder extends RecyclerView.ViewHolder {
        public CardView copyCard;
        public TextView header;
        public ImageView headerImage;
        public TextView content;
        public TextView lovePageCount;
        public CardView likePageCard;
        public CardView lovePageCard;
        public TextView likePageCount;
        LinearLayout adContainer;
        LinearLayout adContainerSecond;
        public CardView sendCard;

        public PageHolder(View view) {
            super(view);

            this.header = (TextView) view.findViewById(R.id.tvHeader);
            this.headerImage = (ImageView) view.findViewById(R.id.ivHeader);
            this.content = (TextView) view.findViewById(R.id.tvContent);
            this.copyCard = (CardView) view.findViewById(R.id.llCopy);
            this.sendCard = (CardView) view.findViewById(R.id.llSend);
            this.likePageCard = (CardView) view.findViewById(R.id.llLikePage);
            this.lovePageCard = (CardView) view.findViewById(R.id.llLovePage);
            this.lovePageCount = (TextView) view.findViewById(R.id.tvLovePage);
            this.likePageCount = (TextView) view.findViewById(R.id.tvLikePage);
            // The ad is drawn into gpAdd, while gp_ad_container is the view hidden on rows without
            // an ad.
            this.adContainer = (LinearLayout) view.findViewById(R.id.gpAdd);
            this.adContainerSecond = (LinearLayout) view.findViewById(R.id.gp_ad_container);
        }
    }
}
