/*
 * Shows the goods of an order for rating and sends all their comments in one request. onCreate
 * posts a message so that initData runs from the handler; initData reads the order id and Ticket
 * list from the intent, fills the list through CommentAdapter and joins the goods ids. The adapter
 * draws each row and attaches the submit listener to the bottom button. On tap, that listener
 * walks the rows, joins every row's text and star rating with "-", and submitComment sends them on
 * an IO thread. The handler then shows the server's message and closes the screen whatever the
 * status.
 */
package com.app.zzhy.activity.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.util.ActivityStack;
import com.app.util.HttpUtils;
import com.app.util.NetworkUtils;
import com.app.util.PrefsUtils;
import com.app.util.ThreadUtil;
import com.app.util.ToastUtil;
import com.app.customizeview.MyListView;
import com.app.zzhy.R;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.model.Ticket;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 商品评价Activity
 */
public class CommentActivity extends Activity {
    private MyListView goodsListView;
    private Context context;
    ArrayList<Ticket> commentList;
    private CommentAdapter adapter;
    private String goodsIds = "";//商品id
    private String content = "";//评论内容
    private String orderId = "";//订单id
    /**
     * Filled by the submit listener with whole-star ratings joined by "-", one per goods row, in
     * the same order as goodsIds.
     */
    public String commentRank = "";

    /**
     * Message 1 is posted by onCreate to run initData; 2 carries the server reply's message, which
     * is shown before the activity finishes; 3 signals that there is no network.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    initData();

                    break;
                case 2:
                    Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 3:
                    ToastUtil.showNetworkError(context);
                    break;
                default:
                    break;
            }
        }
    };


    //加载简要信息
    private void initData() {
        // This new list is replaced at once by the one from the extras, which must include
        // "orderId" and "commentArray".
        commentList = new ArrayList<Ticket>();
        Bundle bundle = this.getIntent().getExtras();
        orderId = bundle.getString("orderId");
        goodsListView = (MyListView) findViewById(R.id.goods_item_lv_goods);
        commentList = (ArrayList<Ticket>) bundle.getSerializable("commentArray");
        if (commentList.size() > 0) {
            // btnComment is passed in so that each getView call can set the submit listener on it;
            // it must already be bound when this runs.
            adapter = new CommentAdapter(commentList, btnComment, context);
            goodsListView.setAdapter(adapter);
        } else if (commentList != null) {
            adapter = new CommentAdapter(commentList, btnComment, context);
            adapter.notifyDataSetChanged();
        }
        // Same join as elsewhere: ids 7 and 9 become "7-9-", and the trim then gives "7-9".
        for (int i = 0; i < commentList.size(); i++) {
            goodsIds += commentList.get(i).getGoodsId() + "-";//商品类ID
        }
        if (goodsIds.length() > 0) {
            goodsIds = goodsIds.substring(0, goodsIds.length() - 1);
        }
    }

    //发表评论
    private void submitComment() {
        // The connectivity check runs on the calling thread; message 3 shows the network error
        // toast without starting any request.
        if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
            handler.sendEmptyMessage(3);
        } else {
            ThreadUtil.executeIo(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only content is URL-encoded; goodsId and commentRank are "-"-joined
                        // strings appended as they are.
                        String url = ApiUrls.orderCommentUrl
                                + "&userId=" + PrefsUtils.getString(context, "user_id")
                                + "&content=" + URLEncoder.encode(content, "utf-8")
                                + "&goodsId=" + goodsIds + "&commentRank=" + commentRank + "&orderId=" + orderId
                                + "&sign=" + ApiUrls.appSign;
                        // log the request without the sign key
                        Log.e("comment", url.substring(0, url.lastIndexOf("&sign=")));
                        String result = HttpUtils.httpRequest(url);
                        // throws if the response is not valid JSON
                        new JSONObject(result);
                        String status = HttpUtils.getJsonString(result, "status");
                        // Both branches send message 2, so success and failure alike show the
                        // server's "msg" and then close the screen.
                        if (status.equals("0")) {
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = HttpUtils.getJsonString(result, "msg");
                            handler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = HttpUtils.getJsonString(result, "msg");
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        // Exceptions, including a response that is not JSON, are printed and no
                        // message is sent, so the screen stays open.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Bind(R.id.ll_left)
    LinearLayout llleft;
    @Bind(R.id.ll_right)
    LinearLayout llright;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.btn_bottom_comment)
    Button btnComment;
    @Bind(R.id.img_right)
    ImageView imgRight;

    private void initView() {
        title.setText("评价");
        llright.setVisibility(View.GONE);
    }

    /**
     * A tap on btn_comment reaches the default case and does nothing; submission is handled by the
     * listener the adapter sets on btnComment.
     */
    @OnClick({R.id.ll_left, R.id.btn_comment})
    void OnMyClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_list);
        ActivityStack.getInstance().push(this);
        ButterKnife.bind(this);
        context = this;
        initView();
        // Posting instead of calling initData directly defers loading until after onCreate has
        // returned.
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Backs the goods list with one row per Ticket, showing its image, name and rating bar, and
     * sets the submit handling on the button passed in.
     */
    class CommentAdapter extends BaseAdapter {
        ArrayList<Ticket> comments;

        private Context context;
        private LayoutInflater inflater;
        private Button commitButton;


        public CommentAdapter(ArrayList<Ticket> comments, Button commitButton, Context context) {
            super();
            this.comments = comments;
            this.context = context;
            this.commitButton = commitButton;
        }

        public int getCount() {
            return comments.size();
        }

        public Object getItem(int position) {
            return getComment(position);
        }

        /**
         * The row id is the position itself.
         */
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A new row is inflated once and its ViewHolder is kept as the tag; a recycled row
            // reuses that holder instead of looking its views up again.
            if (convertView == null) {
                inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.activity_comment,
                        null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // goods_thumb (order list) and original_img (order detail) are both full URLs
            String strImg = comments.get(position).getGoodsImage();
            // The image is fetched by URL and shown in this row's image view through the shared
            // ImageLoader instance.
            ImageLoader.getInstance().displayImage(strImg, holder.img_item);
            holder.tvOrderName.setText(comments.get(position).getGoodsName());
            holder.ratBar.setTag(position);


            // Every getView call sets a new listener on the same button, replacing the previous
            // one; all of them do the same work, so the last one set is the one used.
            commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // one text and one rank per goods row (MyListView shows every row), joined
                    // with "-" in goods order like goodsIds. The rating bar's steps are whole stars.
                    content = "";
                    commentRank = "";
                    for (int i = 0; i < comments.size(); i++) {
                        // Rows are read back by child index, so row i's text and rating pair with
                        // goods i in goodsIds.
                        View row = goodsListView.getChildAt(i);
                        content = content + ((EditText) row.findViewById(R.id.ed_comment_text)).getText().toString() + "-";
                        // For example, rows with texts "good" and "ok" and ratings 4.0 and 2.5
                        // give "good-ok-" and "4-2-" before the trim, because the int cast drops
                        // the fraction.
                        commentRank = commentRank + (int) ((RatingBar) row.findViewById(R.id.ratingBar1)).getRating() + "-";
                    }

                    // One check covers both strings, since each loop pass appends to both; with no
                    // rows, both stay empty.
                    if (content.length() > 0) {
                        content = content.substring(0, content.length() - 1);
                        commentRank = commentRank.substring(0, commentRank.length() - 1);
                    }
                    //提交评论
                    submitComment();
                }
            });
            return convertView;
        }


        /**
         * Returns the Ticket at index i; an index outside the list throws.
         */
        public Ticket getComment(int i) {
            return comments.get(i);
        }

        /**
         * Holds the three looked-up views of one row, so they are found once per inflated row.
         */
        class ViewHolder {
            @Bind(R.id.goods_item_img)
            ImageView img_item;
            @Bind(R.id.order_tv_name)
            TextView tvOrderName;
            @Bind(R.id.ratingBar1)
            RatingBar ratBar;

            public ViewHolder(View v) {
                ButterKnife.bind(this, v);
            }

        }

    }

}
