/*
 * Runs a keyword search screen. It shows the user's recent keywords and the hot keywords as
 * tappable tags, offers server suggestions in a list overlay as the user types, and opens the
 * result screen for a chosen keyword. Each load method checks the network, sends its request on an
 * IO worker and posts a numbered message to handler, which updates the shared lists and views on
 * the main thread. popupItems, historyKeywords and hotKeywords change only while a message is
 * handled. The overlay is opened by adding popupView to mainLayout and closed by removing it, with
 * llRefresh shown in its place. Every path to a result starts it with request code 11200.
 */
package com.app.zzhy.activity.goods;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.util.HttpUtils;
import com.app.util.NetworkUtils;
import com.app.util.PrefsUtils;
import com.app.util.ScreenUtil;
import com.app.util.ThreadUtil;
import com.app.util.ToastUtil;
import com.app.application.MyApplication;
import com.app.customizeview.XCFlowLayout;
import com.app.view.ProgressDialogHelper;
import com.app.zzhy.R;
import com.app.zzhy.config.ApiUrls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 搜索页面
 */
@SuppressLint("NewApi")
public class SearchActivity extends Activity
{

    @Bind(R.id.title)
    TextView tvTitle;
    @Bind(R.id.ll_right)
    LinearLayout llRight;
    @Bind(R.id.ll_refresh)
    LinearLayout llRefresh;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.ll_left)
    LinearLayout llLeft;
    @Bind(R.id.ll_lately)
    LinearLayout llLately;
    @Bind(R.id.ll_laterly_null)
    LinearLayout llLatelyNull;
    @Bind(R.id.ll_hot_search)
    LinearLayout llHotSearch;
    @Bind(R.id.img_left)
    ImageView imgLeft;
    @Bind(R.id.img_right)
    ImageView imgRight;
    @Bind(R.id.delete)
    ImageView imgDelete;
    @Bind(R.id.img_clear)
    ImageView imgClear;
    @Bind(R.id.flowlayout_lately)
    XCFlowLayout mFlowLayoutLately;
    @Bind(R.id.flowlayout_hot)
    XCFlowLayout mFlowLayoutHot;
    @Bind(R.id.tv_laterly_null)
    TextView tvLaterlyNull;
    /**
     * Looked up in onCreate rather than bound, and it must be set before initTitleBar runs,
     * because that method makes it visible.
     */
    EditText edSearch;
    private List<String> hotKeywords = new ArrayList<String>();
    private List<String> historyKeywords = new ArrayList<String>();
    /**
     * The keyword being searched. It is set by the search button, a suggestion row or a tag, then
     * read by uploadSearchKeyword on an IO worker.
     */
    private String keyword;
    /**
     * Shown by loadHotKeywords and clearHistory, and cancelled by the handler when the next
     * message of any kind arrives.
     */
    private ProgressDialog dialog;
    private Context context;
    /**
     * Backing list of popupAdapter. It is never reassigned, only cleared and refilled by messages
     * 4 and 8.
     */
    private ArrayList<String> popupItems = new ArrayList<String>();
    /**
     * Latest text of the search box. The text watcher writes it, and loadSuggestions reads it when
     * it builds its URL.
     */
    private String searchText = "";
    private ArrayAdapter<String> popupAdapter = null;
    /**
     * Suggestion overlay, inflated once by initPopup. It counts as open while isShown is true,
     * which needs it to be added to mainLayout.
     */
    private View popupView = null;
    private ListView popupListView = null;
    /**
     * Reused each time the overlay is added; message 4 sets it to the full screen size first.
     */
    ViewGroup.LayoutParams popupLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    LinearLayout mainLayout = null;
    /**
     * Static, so it is shared by every instance of the screen. showKeyboard sets it to true when
     * it schedules the keyboard, before the keyboard appears.
     */
    public static boolean keyboardVisible = false;
    /**
     * Messages from the IO workers land here on the main thread. Every message first closes the
     * progress dialog, so a message with no case, such as 2, only ends the spinner. Cases 1 and 5
     * bring the history and the hot keywords and redraw the keyword tags, 3 shows a network error,
     * 4 brings suggestions, 6 means history was cleared, 7 means there is no history, 8 means no
     * suggestions, and 9 reloads suggestions.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            // The isShowing check makes this a no-op for loads such as loadHistoryKeywords that
            // never show the dialog.
            if (dialog != null && dialog.isShowing())
            {
                dialog.cancel();
            }
            switch (msg.what)
            {
                case 1:// 加载搜索历史
                    // Clearing first also drops the blank placeholder that refreshKeywordViews
                    // appended last time, so that method adds it again exactly once.
                    historyKeywords.clear();
                    historyKeywords.addAll((ArrayList<String>) msg.obj);
                    refreshKeywordViews();
                    break;
                case 2:
                    break;
                case 3:
                    ToastUtil.showNetworkError(context);
                    break;
                case 4:
                    // Refilled in place on the main thread, so the adapter created over
                    // popupItems sees each new list.
                    popupItems.clear();
                    popupItems.addAll((ArrayList<String>) msg.obj);
                    // initPopup must run before the adapter and overlay are used below, since on
                    // the first reply it is the method that creates them.
                    initPopup();
                    llRefresh.setVisibility(View.GONE);
                    if (popupItems.size() > 0)
                    {
                        popupAdapter.notifyDataSetChanged();
                        // If the overlay is already open, the notify above is enough. Returning
                        // skips re-adding a view that already has a parent, which addView would
                        // reject.
                        if (popupView.isShown())
                        {
                            return;
                        }
                        // For example, on a 1080 by 1920 screen the overlay is added to mainLayout
                        // 1080 wide and 1920 high.
                        popupLayoutParams.height = ScreenUtil.getScreenHeight(context);
                        popupLayoutParams.width = ScreenUtil.getScreenWidth(context);
                        mainLayout.addView(popupView, popupLayoutParams);
                        popupView.setFocusable(true);
                    } else
                    {
                        // With no suggestions the overlay is taken off the screen; removing a view
                        // that is not a child of mainLayout does nothing.
                        mainLayout.removeView(popupView);
                    }
                    break;
                case 5:// 加载热门关键字
                    // The list from the message replaces the field, so the worker's list becomes
                    // the one the hot tags are drawn from.
                    hotKeywords = (List<String>) msg.obj;
                    refreshKeywordViews();
                    break;
                case 6:
                    if (historyKeywords.size() > 0)
                    {
                        historyKeywords.clear();
                    }
                    // onCreate(null) sets the layout again, rebinds the views and starts new
                    // history and hot keyword loads, so the views changed below are the newly
                    // bound ones.
                    SearchActivity.this.onCreate(null);
                    Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_LONG).show();
                    if (historyKeywords.size() == 0)
                    {
                        llLatelyNull.setVisibility(View.VISIBLE);
                        imgDelete.setVisibility(View.GONE);
                        mFlowLayoutLately.setVisibility(View.GONE);
                    }
                    break;
                case 7:
                    // Reached when the history request returns a non-zero status: the empty hint
                    // is shown, and the clear button and recent tags are hidden. The attached msg
                    // is not read.
                    llLatelyNull.setVisibility(View.VISIBLE);
                    imgDelete.setVisibility(View.GONE);
                    mFlowLayoutLately.setVisibility(View.GONE);
                    break;
                case 8:
                    if (popupItems.size() != 0)
                    {
                        popupItems.clear();
                    }
                    // initPopup runs even after clearing, so the adapter exists and is told the
                    // list is now empty.
                    initPopup();
                    if (popupView != null && popupView.isShown())
                    {
                        mainLayout.removeView(popupView);
                        llRefresh.setVisibility(View.VISIBLE);
                    }
                    break;
                case 9:
                    // Starts a new suggestion request for the current searchText.
                    loadSuggestions();
                    break;
            }
        }

        ;
    };

    private void initPlaceholder()
    {

    }

    /**
     * Asks the input method to show the keyboard for the search box after a 300 ms delay, on the
     * Timer's own thread. The flag is set at once, before the delay ends.
     */
    private void showKeyboard()
    {
        Timer timer = new Timer();
        TimerTask task = new TimerTask()
        {
            public void run()
            {
                InputMethodManager inputManager = (InputMethodManager) edSearch
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edSearch, 0);
            }
        };

        timer.schedule(task, 300);
        keyboardVisible = true;
    }

    /**
     * Fetches the user's recent keywords. On success message 1 puts them into historyKeywords and
     * redraws the tags, whichever of the history and hot keyword replies comes first. Network type
     * -1 means no connection.
     */
    private void loadHistoryKeywords()
    {
        if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE)
        {
            handler.sendEmptyMessage(3);
        } else
        {
            ThreadUtil.executeIo(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        // The user id saved in preferences and the app sign are sent as query
                        // values. The reply is read for status, keywordsList and msg.
                        String urlStr = ApiUrls.keywordsUrl
                                + "&userId="
                                + PrefsUtils.getString(context, "user_id")
                                + "&sign=" + ApiUrls.appSign;

                        String result = HttpUtils.httpRequest(urlStr);
                        // Filled here and handed to the main thread, which swaps it in.
                        ArrayList<String> history = new ArrayList<String>();
                        String status = HttpUtils.getJsonString(result, "status");
                        // Status "0" is the only success value here; any other status posts
                        // message 7.
                        if (status.equals("0"))
                        {
                            JSONArray array = new JSONArray(HttpUtils.getJsonString(
                                    result, "keywordsList"));

                            for (int i = 0; i < array.length(); i++)
                            {
                                history.add(array.getString(i));
                            }
                            // obtainMessage with sendToTarget and the hand-built Message below are
                            // both delivered to the same handler.
                            handler.obtainMessage(1, history).sendToTarget();
                        } else
                        {
                            Message msg = new Message();
                            msg.what = 7;
                            msg.obj = HttpUtils.getJsonString(result, "msg");
                            handler.sendMessage(msg);
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Fetches the hot keywords without a user id and posts them as message 5. The dialog shown
     * here stays up until the handler receives a message.
     */
    private void loadHotKeywords()
    {
        if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE)
        {
            handler.sendEmptyMessage(3);
        } else
        {
            dialog.show();
            ThreadUtil.executeIo(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        // The userId parameter is sent with an empty value.
                        String urlStr = ApiUrls.hotKeywordsUrl + "&userId=&" + "sign="
                                + ApiUrls.appSign;
                        String result = HttpUtils.httpRequest(urlStr);
                        String status = HttpUtils.getJsonString(result, "status");
                        if (status.equals("0"))
                        {
                            // A fresh list is built on each successful reply, and message 5
                            // swaps it in on the main thread.
                            ArrayList<String> hot = new ArrayList<String>();
                            JSONArray array = new JSONArray(HttpUtils.getJsonString(
                                    result, "keywordsList"));

                            for (int i = 0; i < array.length(); i++)
                            {
                                hot.add(array.getString(i));
                            }
                            handler.obtainMessage(5, hot).sendToTarget();
                        } else
                        {
                            // A non-zero status posts 2, which only ends the dialog.
                            Message msg = new Message();
                            msg.what = 2;
                            handler.sendMessage(msg);
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Asks the server to delete this user's history. Success posts message 6 with the server's
     * msg, which the handler shows as a toast. Any other status posts 2, and an exception from the
     * request or the JSON posts 3, so the dialog gets closed in each of these cases.
     */
    private void clearHistory()
    {
        if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE)
        {
            handler.sendEmptyMessage(3);
        } else
        {
            dialog.show();
            ThreadUtil.executeIo(new Runnable()
            {
                public void run()
                {
                    try
                    {

                        String urlStr = ApiUrls.clearKeywordsUrl +
                                "&userId=" + PrefsUtils.getString(context, "user_id") +
                                "&sign=" + ApiUrls.appSign;
                        String result = HttpUtils.httpRequest(urlStr);
                        String status = HttpUtils.getJsonString(result, "status");
                        if (status.equals("0"))
                        {
                            Message msg = new Message();
                            msg.what = 6;
                            msg.obj = HttpUtils.getJsonString(result, "msg");
                            handler.sendMessage(msg);
                        } else
                        {
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = HttpUtils.getJsonString(result, "msg");
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e)
                    {
                        handler.sendEmptyMessage(3);
                    }
                }
            });
        }
    }

    /**
     * Records keyword on the server without a dialog. Success posts nothing, a non-zero status
     * posts 2, and any exception is dropped, so the caller's search goes ahead either way.
     */
    private void uploadSearchKeyword()
    {
        if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE)
        {
            handler.sendEmptyMessage(3);
        } else
        {
            ThreadUtil.executeIo(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        // Encoding as UTF-8 lets a keyword with spaces, ampersands or non-ASCII
                        // text travel as a single query value; for example "a&b" is sent as a%26b.
                        String urlStr = ApiUrls.addKeywordsUrl + "&keywords=" +
                                URLEncoder.encode(keyword, "utf-8") +
                                "&userId=" + PrefsUtils.getString(context, "user_id") +
                                "&sign=" + ApiUrls.appSign;
                        String result = HttpUtils.httpRequest(urlStr);
                        String status = HttpUtils.getJsonString(result, "status");
                        if (status.equals("0"))
                        {
                        } else
                        {
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = HttpUtils.getJsonString(result, "msg");
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e)
                    {

                    }
                }
            });
        }
    }

    /**
     * Switches the title bar to search mode: the search box and the right text button replace the
     * title and the right image. Because it ends by calling loadHistoryKeywords, onCreate starts
     * the history load before the hot keyword load.
     */
    @SuppressLint("NewApi")
    private void initTitleBar()
    {
        imgRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.GONE);
        edSearch.setVisibility(View.VISIBLE);
        imgLeft.setVisibility(View.VISIBLE);

        dialog = ProgressDialogHelper.createProgressDialog(context);

        tvRight.setText(MyApplication.resources.getString(R.string.search));
        loadHistoryKeywords();
    }

    /**
     * Handles the five views that have click listeners; a tap on the search box matches no case
     * and does nothing.
     */
    @OnClick({R.id.delete, R.id.ll_right, R.id.ll_left, R.id.img_clear, R.id.edt_top})
    void OnMyClick(View view)
    {
        switch (view.getId())
        {
            case R.id.ll_right:
                // The overlay is closed before searching, and llRefresh takes its place.
                if (popupView != null && popupView.isShown())
                {
                    mainLayout.removeView(popupView);
                    llRefresh.setVisibility(View.VISIBLE);
                }

                keyword = edSearch.getText().toString();
                // An empty box opens the keyboard instead of searching, unless the window's soft
                // input mode equals SOFT_INPUT_STATE_VISIBLE.
                if (keyword.length() > 0)
                {
                    uploadSearchKeyword();
                    Intent intent = new Intent(context, CategoryResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("keywords", edSearch.getText().toString());
                    bundle.putInt("CRA_STATUS", 3);
                    intent.putExtra("bundle", bundle);
                    // The bundle carries the keyword and CRA_STATUS 3, the same as the suggestion
                    // and tag paths build.
                    startActivityForResult(intent, 11200);
                } else
                {
                    if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                    {
                        showKeyboard();
                    }
                }
                break;
            case R.id.delete:
                clearHistory();
                break;
            case R.id.ll_left:
                finish();
                break;
            case R.id.img_clear:
                // setText("") fires the text watcher, which hides imgClear and sends a suggestion
                // request with an empty keyword.
                edSearch.setText("");
                edSearch.setHint("澳洲优品，一站扫光");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only a returned result code of 11200 triggers the reload; any other code leaves both
        // lists as they are.
        if (resultCode == 11200)
        {
            // If the empty hint was showing, the tags and the clear button are shown again before
            // the reload fills them.
            if (llLatelyNull.getVisibility() == View.VISIBLE)
            {
                llLatelyNull.setVisibility(View.GONE);
                imgDelete.setVisibility(View.VISIBLE);
                mFlowLayoutLately.setVisibility(View.VISIBLE);
            }
            loadHistoryKeywords();
            loadHotKeywords();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // bind must follow setContentView, because every bound view is required and is found in
        // this layout.
        ButterKnife.bind(this);
        // context, edSearch and dialog are set before initTitleBar and loadHotKeywords, which
        // between them use all three.
        context = this;
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        edSearch = (EditText) findViewById(R.id.edt_top);
        dialog = ProgressDialogHelper.createProgressDialog(context);
        initTitleBar();
        loadHotKeywords();
        initPlaceholder();
        // The watcher is attached after setup, so only later edits start suggestion requests, one
        // for each change of the text.
        edSearch.addTextChangedListener(new TextWatcher()
        {
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            public void afterTextChanged(Editable s)
            {
                searchText = edSearch.getText().toString();

                // For example, typing "a" shows the clear icon, and deleting it hides the icon
                // again.
                if (searchText.length() > 0)
                {
                    imgClear.setVisibility(View.VISIBLE);
                } else
                {
                    imgClear.setVisibility(View.GONE);
                }

                loadSuggestions();
            }
        });
    }

    /**
     * Requests suggestions for searchText as it stands when the worker reads it. Status "0" posts
     * the list as message 4, and any other status posts 8 to close the overlay. A JSON or encoding
     * exception posts nothing.
     */
    private void loadSuggestions()
    {
        if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE)
        {
            handler.sendEmptyMessage(3);
        } else
        {
            ThreadUtil.executeIo(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        String urlStr = ApiUrls.relatedKeywordsUrl +
                                "&keyword=" + URLEncoder.encode(searchText, "UTF-8") + "&sign=" + ApiUrls.appSign;

                        String result = HttpUtils.httpRequest(urlStr);
                        // Each request fills its own list; message 4 copies it into popupItems.
                        ArrayList<String> suggestions = new ArrayList<String>();
                        String status = HttpUtils.getJsonString(result, "status");
                        if (status.equals("0"))
                        {
                            JSONArray array = new JSONArray(HttpUtils.getJsonString(result, "list"));
                            for (int i = 0; i < array.length(); i++)
                            {
                                suggestions.add(array.getString(i));
                            }
                            Message msg = new Message();
                            msg.obj = suggestions;
                            msg.what = 4;
                            handler.sendMessage(msg);
                        } else
                        {
                            Message msg = new Message();
                            msg.what = 8;
                            handler.sendMessage(msg);
                        }

                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Creates the overlay, its list and its adapter on first use, then reuses them; later calls
     * only tell the adapter that popupItems changed. The adapter is attached only when the list
     * has at least one item, and attaching the same adapter again makes the list reload it.
     */
    private void initPopup()
    {
        if (popupView == null)
        {
            popupView = View.inflate(context, R.layout.popview, null);
        }
        if (popupListView == null)
        {
            popupListView = (ListView) popupView.findViewById(R.id.pop_listview);
            popupListView.setItemsCanFocus(true);
            popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    mainLayout.removeView(popupView);
                    // The row position indexes popupItems directly, because the adapter shows that
                    // list in order.
                    keyword = popupItems.get(position);
                    if (keyword.length() > 0)
                    {
                        uploadSearchKeyword();
                        Intent intent = new Intent(context, CategoryResultActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("keywords", keyword);
                        bundle.putInt("CRA_STATUS", 3);
                        intent.putExtra("bundle", bundle);
                        startActivityForResult(intent, 11200);
                    }
                }
            });
        }

        if (popupAdapter == null)
        {
            popupAdapter = new ArrayAdapter<String>(context,
                    R.layout.display_search_text_content, R.id.display_search_text,
                    popupItems);
        } else
        {
            popupAdapter.notifyDataSetChanged();
        }

        if (popupItems.size() > 0)
        {
            popupListView.setAdapter(popupAdapter);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Back closes an open overlay and consumes the key; otherwise Activity's own key handling
     * runs.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (popupView != null && popupView.isShown())
            {
                mainLayout.removeView(popupView);
                llRefresh.setVisibility(View.VISIBLE);
                return true;
            } else
            {
                return super.onKeyDown(keyCode, event);
            }
        } else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Rebuilds both tag areas from historyKeywords and hotKeywords. Each tag holds its keyword as
     * its text, and a tap records that keyword with uploadSearchKeyword and opens the result
     * screen for it.
     */
    @SuppressLint("NewApi")
    private void refreshKeywordViews()
    {
        // One params object is shared by every tag. The margins are raw pixels: 10 on each side, 9
        // above and 15 below.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 10;
        lp.rightMargin = 10;
        lp.topMargin = 9;
        lp.bottomMargin = 15;
        // The contains check stops a second refresh from adding another blank: ["a","b"] becomes
        // ["a","b",""] on the first call and stays that way.
        if (historyKeywords != null && !historyKeywords.contains(""))
        {
            // A blank entry is appended once so the recent area always has at least one child.
            // The last-child lookup below therefore never gets null, even when the history is
            // empty.
            historyKeywords.add("");
        }
        // Removing all tags first makes each call a full redraw, so tags from an earlier list do
        // not pile up.
        mFlowLayoutLately.removeAllViews();
        for (int i = 0; i < historyKeywords.size(); i++)
        {
            final TextView textView = new TextView(this);
            textView.setTextColor(MyApplication.resources.getColor(R.color.text_black));
            textView.setText(historyKeywords.get(i));
            textView.setTextSize(12);
            textView.setOnClickListener(new View.OnClickListener()
            {
                @SuppressLint("ShowToast")
                public void onClick(View v)
                {
                    keyword = textView.getText().toString();
                    uploadSearchKeyword();
                    openResultByTag(v);
                }
            });
            textView.setBackground(MyApplication.resources.getDrawable(R.drawable.eight_radius));
            mFlowLayoutLately.addView(textView, lp);
        }
        // 最后一个空白占位标签不显示
        int childCount = mFlowLayoutLately.getChildCount();
        TextView lastChild = (TextView) mFlowLayoutLately.getChildAt(childCount - 1);
        if (lastChild.getText().equals(""))
        {
            // INVISIBLE rather than GONE, so the blank tag keeps its place in the flow layout.
            lastChild.setVisibility(View.INVISIBLE);
        }

        // 添加热门 Keywords
        mFlowLayoutHot.removeAllViews();
        // hotKeywords is empty until message 5 swaps in the hot keyword reply.
        for (int i = 0; i < hotKeywords.size(); i++)
        {
            final TextView textView = new TextView(this);
            // The first six hot keywords, indices 0 to 5, get the red style; with eight keywords,
            // the last two are drawn in black.
            if (i < 6)
            {
                textView.setTextColor(MyApplication.resources.getColor(R.color.text_happy_new_year));
                textView.setBackground(MyApplication.resources
                        .getDrawable(R.drawable.eight_red_radius));
            } else
            {
                textView.setTextColor(MyApplication.resources.getColor(R.color.text_black));
                textView.setBackground(MyApplication.resources
                        .getDrawable(R.drawable.eight_radius));
            }
            textView.setText(hotKeywords.get(i));
            textView.setTextSize(12);
            textView.setOnClickListener(new View.OnClickListener()
            {
                @SuppressLint("ShowToast")
                @Override
                public void onClick(View v)
                {
                    // The keyword is read back from the tag's own text.
                    keyword = textView.getText().toString();
                    uploadSearchKeyword();
                    openResultByTag(v);
                }
            });
            mFlowLayoutHot.addView(textView, lp);
        }
    }

    /**
     * 打开搜索结果页面
     */
    private void openResultByTag(View v)
    {
        Intent intent = new Intent(context, CategoryResultActivity.class);
        Bundle bundle = new Bundle();
        // The keyword is the tapped tag's text, cast to String.
        bundle.putString("keywords", (String) ((TextView) v).getText());
        bundle.putInt("CRA_STATUS", 3);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, 11200);
    }

    /**
     * Each time the screen returns to the foreground, an open overlay is closed and llRefresh is
     * shown.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if (popupView != null && popupView.isShown())
        {
            mainLayout.removeView(popupView);
        }
        llRefresh.setVisibility(View.VISIBLE);
    }

}
