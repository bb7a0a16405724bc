/*
 * Keeps two capped lists of recent search terms, one for general searches and one for music, and
 * stores each as a single delimited string in shared preferences through PreferencesUtils. Each
 * save reads the current list with the matching getter and moves or inserts the term at the front.
 * It then trims the list to eight entries, joins it with HISTORY_SEPARATOR and writes it back. The
 * getters parse the stored string into a list field and return that field itself, so callers and
 * the save methods share and change the same list object. The clear methods empty both that list
 * and the stored string.
 */
package com.yy.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.app.library.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * app数据中心
 *
 */
public class AppDataCenter {
    /**
     * Holds the application context taken in the constructor, so the static singleton keeps no
     * reference to the Activity that was passed in.
     */
    private Context mContext;
    @SuppressLint("StaticFieldLeak")
    private static AppDataCenter instance;

    private final static String SEARCH_HISTORY = "search_history";
    private final static String SHARED_PREFERENCES_KEY = "shared_preferences_key";
    private final static String HISTORY_SEPARATOR = "t&&";

    /**
     * Upper bound on entries for both lists. A save on a full list inserts at the front and then
     * removes the last: 8 entries plus one new term gives 9, and dropping the oldest brings it
     * back to 8.
     */
    private final static int SEARCH_HISTORY_COUNT = 8;
    private ArrayList<String> searchHistoryList = new ArrayList<>();

    public static final String KEY_MUSIC_HISTORY = "key_music_history";
    private ArrayList<String> mMusicHistoryList = new ArrayList<>();


    private AppDataCenter(Context context) {
        instance = this;
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads cannot both create an instance; once the instance exists, the
     * context given on later calls is ignored.
     */
    public static synchronized AppDataCenter getInstance(Context context) {
        if (instance == null) {
            instance = new AppDataCenter(context);
        }
        return instance;
    }

    /**
     * 保存搜索历史记录
     *
     * @param searchHistory
     */
    public void saveSearchHistory(String searchHistory) {
        //保存搜索记录
        boolean isAdd = false;
        // This is the shared searchHistoryList field, so the moves below change the cached list as
        // well as the value written.
        ArrayList<String> strings = getSearchHistory();
        // With no history, the term alone is written, since a single entry needs no separator; the
        // cached list is not touched here and is filled by the next getSearchHistory call.
        if (strings.isEmpty()) {
            isAdd = true;
        } else {
            // A repeated term is moved to the front instead of being stored twice, so the size
            // stays the same.
            if (strings.contains(searchHistory)) {
                strings.remove(searchHistory);
                strings.add(0, searchHistory);
            } else {
                if (strings.size() >= SEARCH_HISTORY_COUNT) {
                    strings.add(0, searchHistory);
                    strings.remove(strings.size() - 1);
                } else {
                    strings.add(0, searchHistory);
                }
            }
        }
        // Puts the separator only between entries, never at either end, so [a, b] is stored as a,
        // then the separator, then b.
        StringBuilder searchText = new StringBuilder();
        for (int i = 0; i < strings.size(); i++) {
            if (i == 0) {
                searchText.append(strings.get(i));
            } else {
                searchText.append(HISTORY_SEPARATOR);
                searchText.append(strings.get(i));
            }
        }
        if (isAdd) {
            PreferencesUtils.putString(mContext, SEARCH_HISTORY, searchHistory, SHARED_PREFERENCES_KEY);
        } else {
            PreferencesUtils.putString(mContext, SEARCH_HISTORY, searchText.toString(), SHARED_PREFERENCES_KEY);
        }

    }

    /**
     * 获取搜索历史记录
     *
     * @return list
     */
    public ArrayList<String> getSearchHistory() {
        // The list is rebuilt only when the stored string is non-empty. On an empty or absent
        // value the field's previous contents are returned unchanged, which is why the clear
        // methods also empty the field.
        String search = PreferencesUtils.getString(mContext, SEARCH_HISTORY, SHARED_PREFERENCES_KEY);
        if (!TextUtils.isEmpty(search)) {
            searchHistoryList.clear();
            // A string without the separator is one entry and is added whole, without splitting.
            if (!search.contains(HISTORY_SEPARATOR)) {
                searchHistoryList.add(search);
            } else {
                searchHistoryList.addAll(Arrays.asList(search.split(HISTORY_SEPARATOR)));
            }
        }
        return searchHistoryList;
    }

    /**
     * 清空搜索历史
     */
    public void clearSearchHistory() {
        if (searchHistoryList != null) {
            searchHistoryList.clear();
        }
        // After this empty write, getters skip parsing and return the cached list just emptied
        // above.
        PreferencesUtils.putString(mContext, SEARCH_HISTORY, "", SHARED_PREFERENCES_KEY);
    }


    /**
     * 保存音乐搜索历史记录
     *
     * @param musicSearchHistory
     */
    public void saveMusicSearchHistory(String musicSearchHistory) {
        //保存搜索记录
        boolean isAdd = false;
        // Same flow as saveSearchHistory, but under KEY_MUSIC_HISTORY and with mMusicHistoryList
        // as the shared list.
        ArrayList<String> strings = getMusicSearchHistory();
        if (strings.isEmpty()) {
            isAdd = true;
        } else {
            if (strings.contains(musicSearchHistory)) {
                strings.remove(musicSearchHistory);
                strings.add(0, musicSearchHistory);
            } else {
                if (strings.size() >= SEARCH_HISTORY_COUNT) {
                    strings.add(0, musicSearchHistory);
                    strings.remove(strings.size() - 1);
                } else {
                    strings.add(0, musicSearchHistory);
                }
            }
        }
        StringBuilder searchText = new StringBuilder();
        for (int i = 0; i < strings.size(); i++) {
            if (i == 0) {
                searchText.append(strings.get(i));
            } else {
                searchText.append(HISTORY_SEPARATOR);
                searchText.append(strings.get(i));
            }
        }
        if (isAdd) {
            PreferencesUtils.putString(mContext, KEY_MUSIC_HISTORY, musicSearchHistory, SHARED_PREFERENCES_KEY);
        } else {
            PreferencesUtils.putString(mContext, KEY_MUSIC_HISTORY, searchText.toString(), SHARED_PREFERENCES_KEY);
        }

    }

    /**
     * 获取搜索历史记录
     *
     * @return list
     */
    public ArrayList<String> getMusicSearchHistory() {
        // Same parsing as getSearchHistory; on an empty stored value mMusicHistoryList is returned
        // as it was.
        String search = PreferencesUtils.getString(mContext, KEY_MUSIC_HISTORY, SHARED_PREFERENCES_KEY);
        if (!TextUtils.isEmpty(search)) {
            mMusicHistoryList.clear();
            if (!search.contains(HISTORY_SEPARATOR)) {
                mMusicHistoryList.add(search);
            } else {
                mMusicHistoryList.addAll(Arrays.asList(search.split(HISTORY_SEPARATOR)));
            }
        }
        return mMusicHistoryList;
    }


    /**
     * 清空搜索历史
     */
    public void clearMusicSearchHistory() {
        if (mMusicHistoryList != null) {
            mMusicHistoryList.clear();
        }
        PreferencesUtils.putString(mContext, KEY_MUSIC_HISTORY, "", SHARED_PREFERENCES_KEY);
    }


}
