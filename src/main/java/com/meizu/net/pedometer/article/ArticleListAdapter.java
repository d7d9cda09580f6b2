/*
 * Renders article entries as list rows. Each row shows the entry's source as its title, a date
 * label derived from its timestamp, and an image that Glide loads from the entry's time field,
 * using shared placeholder and error images. Pages that arrive after the first are added through
 * appendItems.
 */
package com.meizu.net.pedometer.article;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.adapter.BaseListAdapter;
import com.meizu.net.pedometer.adapter.ViewUtils;
import com.meizu.net.pedometer.bean.sport.SportData;
import com.meizu.net.pedometer.bean.sport.SportData.SportEntry;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ArticleListAdapter extends BaseListAdapter<SportData.SportEntry> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once in the constructor and applied to every image load.
     */
    private RequestOptions options;

    public ArticleListAdapter(Context context, List<SportEntry> data) {
        super(context, data);
        initOptions();
    }

    private void initOptions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74, new Class[0], void.class).isSupported) {
            return;
        }
        options = new RequestOptions()
                //设置图片在下载期间显示的图片
                .placeholder(R.drawable.ic_article_list_item_img_place_holder)
                //设置图片加载或解码过程中错误时候显示的图片
                .error(R.drawable.ic_article_list_item_img_load_fail);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this,
                changeQuickRedirect, false, 75, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Rows are recycled, so a new row is inflated only when no old view is passed in. When the
        // entry is present, each shown field is set again for it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.article_list_item, parent, false);
        }
        TextView titleView = (TextView) ViewUtils.findView(convertView, R.id.tv_article_title);
        TextView timeView = (TextView) ViewUtils.findView(convertView, R.id.tv_article_publish_time);
        ImageView imageView = (ImageView) ViewUtils.findView(convertView, R.id.iv_article_img);
        SportEntry entry = getItem(position);
        if (entry != null) {
            titleView.setText(entry.getSource());
            // When the check on unit passes, the formatted date is written back into the entry.
            // Later draws and the click handler then reuse that text. A row labelled today is
            // formatted again on each draw.
            if (org.jsoup.internal.StringUtil.isBlank(entry.getUnit())
                    || entry.getUnit().equals(context.getString(R.string.today))) {
                entry.setUnit(formatDate(entry.getTimestamp()));
            }
            timeView.setText(entry.getUnit());
            // Glide loads into the recycled ImageView, so a reused row shows the placeholder or
            // the new image rather than the previous entry's image.
            com.bumptech.glide.Glide.with(context).load(entry.getTime()).apply(options).into(imageView);
        }
        return convertView;
    }

    private String formatDate(long timestamp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(timestamp)}, this, changeQuickRedirect, false,
                76, new Class[]{long.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Both dates are formatted to day strings in the default time zone, so the test is on the
        // calendar day and not on a 24-hour span. A timestamp from earlier today yields the today
        // string, and one from yesterday yields its own day string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date entryDate = new Date(timestamp);
        Date currentDate = new Date();
        if (!sdf.format(entryDate).equals(sdf.format(currentDate))) {
            return sdf.format(entryDate);
        }
        return context.getString(R.string.today);
    }

    public void appendItems(List<SportEntry> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 77, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        // New entries go to the end of the adapter's items and the list is told to redraw. A null
        // list would make addAll throw.
        items.addAll(data);
        notifyDataSetChanged();
    }
}
