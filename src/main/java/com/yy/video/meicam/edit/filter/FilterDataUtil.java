/*
 * Registers the filter packages bundled in assets with an NvsStreamingContext and builds the
 * FilterItem lists the editor shows for filters and props. A static block scans local and reserved
 * assets on the shared NvAssetManager once, when the class loads, so getFilterList and getPropList
 * read assets that were already found. Each list starts with a builtin "none" item at index 0 and
 * adds one item per usable asset. Everything after that first item is then reordered: filters by
 * display name against a fixed slot table, props by package id with in-place swaps.
 */
package com.yy.video.meicam.edit.filter;

import android.content.Context;
import android.util.Log;

import com.meicam.sdk.NvsStreamingContext;
import com.yy.video.R;
import com.yy.video.meicam.edit.data.FilterItem;
import com.yy.video.utils.meicam.utils.Util;
import com.yy.video.utils.meicam.utils.asset.NvAsset;
import com.yy.video.utils.meicam.utils.asset.NvAssetManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterDataUtil {

    //特效包文件列表
    //.videofx为滤镜素材文件路径，.lic为滤镜包的授权文件路径
    private static final String FILTER_FILE_ARRAY[][] = {
            {"assets:/filter/7E803D6E-82B4-4ED0-8D1A-8EBBE5C2091F.1.videofx", "assets:/filter/7E803D6E-82B4-4ED0-8D1A-8EBBE5C2091F.lic"},

            {"assets:/filter/D267ADB3-2A58-434F-A805-851AAB9DAE05.1.videofx", "assets:/filter/D267ADB3-2A58-434F-A805-851AAB9DAE05.lic"},

            {"assets:/filter/C8C90F0B-2120-4D1A-A538-F59BA39D8F52.2.videofx", "assets:/filter/C8C90F0B-2120-4D1A-A538-F59BA39D8F52.lic"},

            {"assets:/filter/3ADDD47A-784B-4445-86D5-63DDB55EF0BE.1.videofx", "assets:/filter/3ADDD47A-784B-4445-86D5-63DDB55EF0BE.lic"},

            {"assets:/filter/A2DE56A7-3BBD-458C-96A1-FB9F26037DE1.1.videofx", "assets:/filter/A2DE56A7-3BBD-458C-96A1-FB9F26037DE1.lic"},

            {"assets:/filter/FAE50247-F14C-40CE-AD43-29CA3E604838.2.videofx", "assets:/filter/FAE50247-F14C-40CE-AD43-29CA3E604838.lic"},

            {"assets:/filter/51986EDA-1D6F-4C6C-961C-1891ECB83E30.3.videofx", "assets:/filter/51986EDA-1D6F-4C6C-961C-1891ECB83E30.lic"},

            {"assets:/filter/33F513E5-5CA2-4C23-A6D4-8466202EE698.5.videofx", "assets:/filter/33F513E5-5CA2-4C23-A6D4-8466202EE698.lic"},

            {"assets:/filter/B7F1F498-B310-4E2D-9A75-7D8AFBBC71D8.2.videofx", "assets:/filter/B7F1F498-B310-4E2D-9A75-7D8AFBBC71D8.lic"},

            {"assets:/filter/0FBCC8A1-C16E-4FEB-BBDE-D04B91D98A40.1.videofx", "assets:/filter/0FBCC8A1-C16E-4FEB-BBDE-D04B91D98A40.lic"},

            {"assets:/filter/F66DEC1B-7EC2-46B3-8E9E-E483E1EA350C.1.videofx", "assets:/filter/F66DEC1B-7EC2-46B3-8E9E-E483E1EA350C.lic"},

            {"assets:/filter/D65436B7-D19F-47E0-9A2A-28CECC73D4F2.1.videofx", "assets:/filter/D65436B7-D19F-47E0-9A2A-28CECC73D4F2.lic"},

            {"assets:/filter/B73EA76D-9F9C-4C9B-AD62-009F950AB7B9.1.videofx", "assets:/filter/B73EA76D-9F9C-4C9B-AD62-009F950AB7B9.lic"},

            {"assets:/filter/163DE520-95FC-4CF3-B847-C43F1D474587.1.videofx", "assets:/filter/163DE520-95FC-4CF3-B847-C43F1D474587.lic"},

            {"assets:/filter/10CB421A-9DE7-47CD-87F0-9E87A4C9CCA2.2.videofx", "assets:/filter/10CB421A-9DE7-47CD-87F0-9E87A4C9CCA2.lic"},

            {"assets:/filter/77A658D9-C6FD-4B8C-975E-6F08E4C34166.2.videofx", "assets:/filter/77A658D9-C6FD-4B8C-975E-6F08E4C34166.lic"},

            {"assets:/filter/9323F172-7B2E-4D8F-BE74-5FE8934E6046.2.videofx", "assets:/filter/9323F172-7B2E-4D8F-BE74-5FE8934E6046.lic"},
    };

    /**
     * Shared singleton that the static block fills and getLocalData queries, so all callers see
     * the same scanned asset state.
     */
    private static NvAssetManager mAssetManager = NvAssetManager.sharedInstance();

    static {
        // Runs once, when the class is first used and before any static method, so the type 2 and
        // type 11 queries in getLocalData find what is scanned here; both types get a local and a
        // reserved search, the reserved ones under the "filter" and "arface" folders.
        mAssetManager.searchLocalAssets(2);
        mAssetManager.searchReservedAssets(2, "filter");
        mAssetManager.searchReservedAssets(11, "arface");
        mAssetManager.searchLocalAssets(10);
    }




    /**
     * 安装滤镜包
     */
    public static int installAssetPackage(NvsStreamingContext asset) {
        // Without a context nothing is installed and -1 is returned, a value distinct from the
        // install codes 0 and 2.
        if (null == asset){
            return -1;
        }
        // ret keeps only the code of the last row, so an earlier failure is logged but does not
        // reach the caller.
        int ret = 0;
        for (String[] filterFileArray : FILTER_FILE_ARRAY) {
            // A null row stops the loop instead of being skipped, so rows after it would not be
            // installed.
            if (filterFileArray == null) {
                break;
            }
            // Each call installs one package together with its license path; codes other than 0 or
            // 2 are logged and the loop goes on to the next row.
            ret = asset.getAssetPackageManager().installAssetPackage(filterFileArray[0],
                    filterFileArray[1], 0,
                    true, null);
            // 0: 安装成功, 2: 已安装
            if (ret != 0
                    && ret != 2) {
                Log.e("installAssetPackage", "Failed to install package!");
            }
        }
        return ret;
    }

    //获取滤镜数据
    public static List<FilterItem> getFilterList(Context context) {
        List<FilterItem> filterItemList = new ArrayList<>();

        // Index 0 is the builtin "none" entry that sortFilterList keeps first; it is the only item
        // in this list given a progress, -1.
        FilterItem noItem = new FilterItem();
        noItem.setFilterName("无");
        noItem.setImageId(R.mipmap.no);
        noItem.setProgress(-1);
        noItem.setFilterMode(FilterItem.FILTERMODE_BUILTIN);
        filterItemList.add(noItem);
        // Reads the usable type 2 assets found by the static block; the bundled info file is
        // passed this same list before any names are read from it.
        ArrayList<NvAsset> assets = getLocalData(2);
        //添加assets内置滤镜
        Util.getBundleFilterInfo(context, assets, "filter/info.txt");
        for (int i = 0; i < assets.size(); i++) {
            NvAsset nvAsset = assets.get(i);
            // A null entry ends the loop, so assets after it are not added.
            if (nvAsset == null) {
                break;
            }
            FilterItem filterItem = new FilterItem();
            filterItem.setFilterMode(FilterItem.FILTERMODE_PACKAGE);
            filterItem.setAspectRatio(nvAsset.aspectRatio);
            filterItem.setFilterName(nvAsset.name);
            filterItem.setPackageId(nvAsset.uuid);
            filterItem.setImageUrl(nvAsset.coverUrl);
            filterItemList.add(filterItem);

        }
        //对数据进行排序
        sortFilterList(filterItemList);
        // After sorting, only the none item and assets whose names match the slot table in
        // sortFilterList remain; for example an asset named "Sage" is dropped because it is not
        // one of the seventeen names.
        return filterItemList;
    }

    /**
     * 获取贴纸数据
     */
    public static List<FilterItem> getPropList(){
        List<FilterItem> propList = new ArrayList<>();

        // The none item here has an empty name and no progress, unlike the one in getFilterList.
        FilterItem noItem = new FilterItem();
        noItem.setFilterName("");
        noItem.setImageId(R.mipmap.no);
        noItem.setFilterMode(FilterItem.FILTERMODE_BUILTIN);
        propList.add(noItem);
        ArrayList<NvAsset> assets = getLocalData(11);
        for (NvAsset filter : assets) {
            FilterItem filterItem = new FilterItem();
            filterItem.setFilterMode(FilterItem.FILTERMODE_BUNDLE);
            // The bundled local directory path is stored as the name, while the package id carries
            // the uuid that sortPropList orders by.
            filterItem.setFilterName(filter.bundledLocalDirPath);
            filterItem.setPackageId(filter.uuid);
            filterItem.setImageUrl(filter.coverUrl);
            propList.add(filterItem);
        }
        //对数据进行排序
        sortPropList(propList);
        return propList;
    }

    private static void sortPropList(List<FilterItem> itemList) {
        if (itemList == null) {
            return;
        }
        // Maps package id to item for every entry after index 0; a repeated id keeps only its last
        // item, and the earlier one stays where it is. The capacity size-1 needs at least one
        // element in the list, which getPropList always provides.
        Map<String, FilterItem> map = new HashMap<>(itemList.size() - 1);
        for (int i = 1; i < itemList.size(); i++) { //第一个是无滤镜
            FilterItem item = itemList.get(i);
            if (item != null) {
                map.put(item.getPackageId(), item);
            }
        }

        // Every listed id owns a distinct slot, so an item once placed is never moved by a later
        // swap and the result does not depend on HashMap iteration order. Example: [none, yun,
        // etye_zh_fu, other] has size 4, so etye_zh_fu is swapped into slot 1, giving [none,
        // etye_zh_fu, yun, other], while yun (slot 44) and other (slot 0) stay put.
        for (Map.Entry<String, FilterItem> entry : map.entrySet()) {
            int position = 0;
            switch (entry.getKey()) {
                case "etye_zh_fu":
                    position = 1;
                    break;

                case "huangguang_ztt_fu":
                    position = 2;
                    break;

                case "huanxing_ztt_fu":
                    position = 3;
                    break;

                case "item0502":
                    position = 4;
                    break;

                case "luhantongkuan_ztt_fu":
                    position = 5;
                    break;

                case "item0206":
                    position = 6;
                    break;

                case "qingwa_lm_fu":
                    position = 7;
                    break;

                case "xuanyunyanjing":
                    position = 8;
                    break;

                case "yaogunyanjing":
                    position = 9;
                    break;

                case "jiguang":
                    position = 10;
                    break;

                case "DaisyPig":
                    position = 11;
                    break;

                case "dmmao_zh_fu":
                    position = 12;
                    break;

                case "fenghongmao_ztt_fu":
                    position = 13;
                    break;

                case "freestyle_ztt_fu":
                    position = 14;
                    break;

                case "fantuan_lm_fu":
                    position = 15;
                    break;

                case "fu_ztt_520kouh":
                    position = 16;
                    break;

                case "huanlady5":
                    position = 17;
                    break;

                case "item0208":
                    position = 18;
                    break;

                case "item0209":
                    position = 19;
                    break;

                case "miaomi_ztt_fu":
                    position = 20;
                    break;

                case "Mood":
                    position = 21;
                    break;

                case "tanghulu":
                    position = 22;
                    break;

                case "xiaochou":
                    position = 23;
                    break;

                case "chmaomi_ztt_fu":
                    position = 24;
                    break;

                case "xiaoxueshen_ztt_fu":
                    position = 25;
                    break;

                case "baozi_lm_fu":
                    position = 26;
                    break;

                case "hongyu":
                    position = 27;
                    break;

                case "newy1":
                    position = 28;
                    break;

                case "caituzi_zh_fu":
                    position = 29;
                    break;

                case "baimao_lm_fu":
                    position = 30;
                    break;

                case "facewarp2":
                    position = 31;
                    break;

                case "facewarp6":
                    position = 32;
                    break;

                case "jet_mask":
                    position = 33;
                    break;

                case "yuguan":
                    position = 34;
                    break;

                case "bucket_hat":
                    position = 35;
                    break;

                case "future_warrior":
                    position = 36;
                    break;

                case "maozi":
                    position = 37;
                    break;

                case "itD":
                    position = 38;
                    break;

                case "sdx2":
                    position = 39;
                    break;

                case "qingqing_ztt_fu":
                    position = 40;
                    break;

                case "nigla_zh_fu":
                    position = 41;
                    break;

                case "hez_ztt_fu":
                    position = 42;
                    break;

                case "jingtan_lm_fu":
                    position = 43;
                    break;

                case "yun":
                    position = 44;
                    break;

                default:
                    break;

            }
            // Ids not listed keep position 0 and are skipped, as are slots past the end of the list.
            // This leaves their item where it was and never overwrites the "none" slot.
            if (position < 1 || position > 44 || position >= itemList.size()) {
                continue;
            }
            // Swaps the item into its slot, and the list is not resized. Whatever sat in that slot
            // moves to the item's old index.
            Collections.swap(itemList, itemList.indexOf(entry.getValue()), position);
        }
    }

    /**
     * 将list重新排序
     */
    private static void sortFilterList(List<FilterItem> itemList) {

        // The item placed at items[i] gets imageArrays[i] as its icon, so the order of this array
        // must match the slot numbers in the switch below.
        int[] imageArrays = new int[]{R.drawable.filter_figure_vitality,
                R.drawable.filter_figure_lively, R.drawable.filter_figure_japanese,
                R.drawable.filter_figure_lace,
                R.drawable.filter_figure_girl,
                R.drawable.filter_sharp,
                R.drawable.filter_peach,
                R.drawable.filter_love_letter,
                R.drawable.filter_scenery_sun,
                R.drawable.filter_scenery_lomo,
                R.drawable.filter_scenery_black_white,
                R.drawable.filter_scenery_chelsea,
                R.drawable.filter_scenery_beauty,
                R.drawable.filter_green_orange,
                R.drawable.filter_negative_film,
                R.drawable.filter_old_photographs,
                R.drawable.filter_scenery_street
        };


        // Copies the list because itemList is cleared and refilled below while the loop still
        // reads the old entries.
        List<FilterItem> newList = new ArrayList<>(itemList);
        // The array has one slot per icon, so every slot in the switch below fits.
        FilterItem[] items = new FilterItem[imageArrays.length];
        itemList.clear();
        // Keeps the none item first; the list must not be empty, which getFilterList guarantees.
        itemList.add(newList.get(0));
        for (int i = 1; i < newList.size(); i++) {
            String filterName = newList.get(i).getFilterName();
            // The item is looked up again by name, so when two items share a name both passes
            // resolve to the first one and the list keeps a single copy.
            FilterItem currentItem = getFilterItem(newList, filterName);
            switch (filterName) {
                case "元气":
                    items[0] = currentItem;
                    break;

                case "明快":
                    items[1] = currentItem;
                    break;

                case "日系":
                    items[2] = currentItem;
                    break;

                case "蕾丝":
                    items[3] = currentItem;
                    break;

                case "少女时代":
                    items[4] = currentItem;
                    break;

                case "锐利":
                    items[5] = currentItem;
                    break;

                case "蜜桃":
                    items[6] = currentItem;
                    break;

                case "情书":
                    items[7] = currentItem;
                    break;

                case "晨曦":
                    items[8] = currentItem;
                    break;

                case "LOMO":
                    items[9] = currentItem;
                    break;

                case "黑白":
                    items[10] = currentItem;
                    break;

                case "切尔西":
                    items[11] = currentItem;
                    break;

                case "美颜白皙":
                    items[12] = currentItem;
                    break;

                case "绿橙":
                    items[13] = currentItem;
                    break;

                case "负片":
                    items[14] = currentItem;
                    break;

                case "老照片":
                    items[15] = currentItem;
                    break;

                case "街趣":
                    items[16] = currentItem;
                    break;

                // Names outside the table go to no slot and are left out of the rebuilt list.
                default:
                    break;
            }
        }
        // Rebuilds in slot order and skips empty slots. If only "黑白" and "元气" were found, the
        // result is [none, 元气, 黑白] with the vitality and black-white icons.
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                items[i].setImageId(imageArrays[i]);
                itemList.add(items[i]);
            }

        }

    }

    /**
     * Searches from index 1 so the none item is never matched, and returns the first item with
     * that name, or null when no item has it.
     */
    private static FilterItem getFilterItem(List<FilterItem> itemList, String name) {
        for (int i = 1; i < itemList.size(); i++) {
            FilterItem filterItem = itemList.get(i);
            if (filterItem.getFilterName().equals(name)) {
                return filterItem;
            }
        }

        return null;
    }


    /**
     * 获取本地素材
     */

    private static ArrayList<NvAsset> getLocalData(int ASSETTYPE) {
        // Queries the shared manager with every aspect ratio allowed, so items are not narrowed by
        // ratio here; getFilterList still records each asset's ratio on its item.
        return mAssetManager.getUsableAssets(ASSETTYPE, NvAsset.AspectRatio_All, 0);
    }

}
