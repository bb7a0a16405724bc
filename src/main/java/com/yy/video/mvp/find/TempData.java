/*
 * Holds fixed sample data in two independent forms: a JSON text of video records that callers must
 * parse themselves, and a method that builds comment beans directly in memory. Neither piece reads
 * files or the network, and they share no state, so they can be used in any order and any number
 * of times. The JSON string is built once when the class loads. Each call to getCommentList builds
 * fresh beans, so changes a caller makes to returned comments never reach later calls.
 */
package com.yy.video.mvp.find;

import com.yy.video.bean.HomeCommentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 临时数据，存储json
 */
public class TempData {
    /**
     * Twenty-one video records, ordered from newest createTime to oldest, each with the same
     * fifteen keys. avatar and nickname carry the quoted four-letter text "null" rather than JSON
     * null, so a parser yields a non-null String; hlsPlayUrl and startTime are empty strings.
     * fileid is quoted, so it parses as text; as a number its nineteen digits fit a long but not
     * an int. In each record, the folder part of frontcover and playurl ends with that record's
     * fileid. likeCount and viewerCount are 0, livePlay false and review_status 1 throughout. The
     * field is not final, so any assignment replaces it for every later reader.
     */
    public static String VIDEO_JSON = " [{\n" +
            "    \"avatar\": \"null\",\n" +
            "    \"createTime\": \"2018-08-15 15:27:25\",\n" +
            "    \"fileid\": \"5285890781129179277\",\n" +
            "    \"frontcover\": \"http://vod.example/vod-bucket/43cffb775285890781129179277/5285890781129179278.jpg\",\n" +
            "    \"hlsPlayUrl\": \"\",\n" +
            "    \"likeCount\": 0,\n" +
            "    \"livePlay\": false,\n" +
            "    \"location\": \"未知\",\n" +
            "    \"nickname\": \"null\",\n" +
            "    \"playurl\": \"http://vod.example/vod-bucket/43cffb775285890781129179277/4hpIQbqIpqYA.mp4\",\n" +
            "    \"review_status\": 1,\n" +
            "    \"startTime\": \"\",\n" +
            "    \"title\": \"TXVideo_20180815_152610.mp4\",\n" +
            "    \"userid\": \"user_a\",\n" +
            "    \"viewerCount\": 0\n" +
            "  },\n" +
            "  {\n" +
            "    \"avatar\": \"null\",\n" +
            "    \"createTime\": \"2018-08-15 14:10:47\",\n" +
            "    \"fileid\": \"5285890781128299559\",\n" +
            "    \"frontcover\": \"http://vod.example/vod-bucket/f94f24dc5285890781128299559/5285890781128299560.jpg\",\n" +
            "    \"hlsPlayUrl\": \"\",\n" +
            "    \"likeCount\": 0,\n" +
            "    \"livePlay\": false,\n" +
            "    \"location\": \"未知\",\n" +
            "    \"nickname\": \"null\",\n" +
            "    \"playurl\": \"http://vod.example/vod-bucket/f94f24dc5285890781128299559/CwOyvj4oeesA.mp4\",\n" +
            "    \"review_status\": 1,\n" +
            "    \"startTime\": \"\",\n" +
            "    \"title\": \"TXVideo_20180815_141041.mp4\",\n" +
            "    \"userid\": \"user_b\",\n" +
            "    \"viewerCount\": 0\n" +
            "  },\n" +
            "  {\n" +
            "    \"avatar\": \"null\",\n" +
            "    \"createTime\": \"2018-08-15 14:09:39\",\n" +
            "    \"fileid\": \"5285890781128281086\",\n" +
            "    \"frontcover\": \"http://vod.example/vod-bucket/f938946e5285890781128281086/5285890781128281087.jpg\",\n" +
            "    \"hlsPlayUrl\": \"\",\n" +
            "    \"likeCount\": 0,\n" +
            "    \"livePlay\": false,\n" +
            "    \"location\": \"未知\",\n" +
            "    \"nickname\": \"null\",\n" +
            "    \"playurl\": \"http://vod.example/vod-bucket/f938946e5285890781128281086/uUxMqHwcxmIA.mp4\",\n" +
            "    \"review_status\": 1,\n" +
            "    \"startTime\": \"\",\n" +
            "    \"title\": \"TXVideo_20180815_140932.mp4\",\n" +
            "    \"userid\": \"user_b\",\n" +
            "    \"viewerCount\": 0\n" +
            "  },\n" +
            "  {\n" +
            "    \"avatar\": \"null\",\n" +
            "    \"createTime\": \"2018-08-15 13:24:59\",\n" +
            "    \"fileid\": \"5285890781127894454\",\n" +
            "    \"frontcover\": \"http://vod.example/vod-bucket/ba5119b65285890781127894454/5285890781127894455.jpg\",\n" +
            "    \"hlsPlayUrl\": \"\",\n" +
            "    \"likeCount\": 0,\n" +
            "    \"livePlay\": false,\n" +
            "    \"location\": \"未知\",\n" +
            "    \"nickname\": \"null\",\n" +
            "    \"playurl\": \"http://vod.example/vod-bucket/ba5119b65285890781127894454/IKw9Dywb6CQA.mp4\",\n" +
            "    \"review_status\": 1,\n" +
            "    \"startTime\": \"\",\n" +
            "    \"title\": \"outputCut\",\n" +
            "    \"userid\": \"user_c\",\n" +
            "    \"viewerCount\": 0\n" +
            "  },\n" +
            "  {\n" +
            "    \"avatar\": \"null\",\n" +
            "    \"createTime\": \"2018-08-15 11:19:35\",\n" +
            "    \"fileid\": \"5285890781126775653\",\n" +
            "    \"frontcover\": \"http://vod.example/vod-bucket/6ade18345285890781126775653/5285890781126775654.jpg\",\n" +
            "    \"hlsPlayUrl\": \"\",\n" +
            "    \"likeCount\": 0,\n" +
            "    \"livePlay\": false,\n" +
            "    \"location\": \"未知\",\n" +
            "    \"nickname\": \"null\",\n" +
            "    \"playurl\": \"http://vod.example/vod-bucket/6ade18345285890781126775653/U06qGajmM0kA.mp4\",\n" +
            "    \"review_status\": 1,\n" +
            "    \"startTime\": \"\",\n" +
            "    \"title\": \"TXVideo_20180815_111929.mp4\",\n" +
            "    \"userid\": \"user_d\",\n" +
            "    \"viewerCount\": 0\n" +
            "  },\n" +
            "  {\n" +
            "    \"avatar\": \"null\",\n" +
            "    \"createTime\": \"2018-08-15 11:17:31\",\n" +
            "    \"fileid\": \"5285890781126801447\",\n" +
            "    \"frontcover\": \"http://vod.example/vod-bucket/6cb25b2b5285890781126801447/5285890781126801448.jpg\",\n" +
            "    \"hlsPlayUrl\": \"\",\n" +
            "    \"likeCount\": 0,\n" +
            "    \"livePlay\": false,\n" +
            "    \"location\": \"未知\",\n" +
            "    \"nickname\": \"null\",\n" +
            "    \"playurl\": \"http://vod.example/vod-bucket/6cb25b2b5285890781126801447/WqQQFyR99ncA.mp4\",\n" +
            "    \"review_status\": 1,\n" +
            "    \"startTime\": \"\",\n" +
            "    \"title\": \"TXVideo_20180815_111724.mp4\",\n" +
            "    \"userid\": \"user_d\",\n" +
            "    \"viewerCount\": 0\n" +
            "  },\n" +
            "  {\n" +
            "    \"avatar\": \"null\",\n" +
            "    \"createTime\": \"2018-08-15 10:04:29\",\n" +
            "    \"fileid\": \"5285890781126617449\",\n" +
            "    \"frontcover\": \"http://vod.example/vod-bucket/681d6cb25285890781126617449/5285890781126617450.jpg\",\n" +
            "    \"hlsPlayUrl\": \"\",\n" +
            "    \"likeCount\": 0,\n" +
            "    \"livePlay\": false,\n" +
            "    \"location\": \"未知\",\n" +
            "    \"nickname\": \"null\",\n" +
            "    \"playurl\": \"http://vod.example/vod-bucket/681d6cb25285890781126617449/dmxERIfJW3sA.mp4\",\n" +
            "    \"review_status\": 1,\n" +
            "    \"startTime\": \"\",\n" +
            "    \"title\": \"TXVideo_20180815_100413.mp4\",\n" +
            "    \"userid\": \"user_e\",\n" +
            "    \"viewerCount\": 0\n" +
            "  },\n" +
            "  {\n" +
            "    \"avatar\": \"null\",\n" +
            "    \"createTime\": \"2018-08-14 18:03:44\",\n" +
            "    \"fileid\": \"5285890781110813952\",\n" +
            "    \"frontcover\": \"http://vod.example/vod-bucket/b2a660685285890781110813952/5285890781110813955.jpg\",\n" +
            "    \"hlsPlayUrl\": \"\",\n" +
            "    \"likeCount\": 0,\n" +
            "    \"livePlay\": false,\n" +
            "    \"location\": \"未知\",\n" +
            "    \"nickname\": \"null\",\n" +
            "    \"playurl\": \"http://vod.example/vod-bucket/b2a660685285890781110813952/YzSzeATMCLQA.mp4\",\n" +
            "    \"review_status\": 1,\n" +
            "    \"startTime\": \"\",\n" +
            "    \"title\": \"outputCut\",\n" +
            "    \"userid\": \"user_f\",\n" +
            "    \"viewerCount\": 0\n" +
            "  },\n" +
            "  {\n" +
            "    \"avatar\": \"null\",\n" +
            "    \"createTime\": \"2018-08-14 17:44:27\",\n" +
            "    \"fileid\": \"5285890781115116268\",\n" +
            "    \"frontcover\": \"http://vod.example/vod-bucket/2336fb495285890781115116268/5285890781115116269.jpg\",\n" +
            "    \"hlsPlayUrl\": \"\",\n" +
            "    \"likeCount\": 0,\n" +
            "    \"livePlay\": false,\n" +
            "    \"location\": \"未知\",\n" +
            "    \"nickname\": \"null\",\n" +
            "    \"playurl\": \"http://vod.example/vod-bucket/2336fb495285890781115116268/IsJvlA23SzMA.mp4\",\n" +
            "    \"review_status\": 1,\n" +
            "    \"startTime\": \"\",\n" +
            "    \"title\": \"TXVideo_20180814_174418.mp4\",\n" +
            "    \"userid\": \"user_g\",\n" +
            "    \"viewerCount\": 0\n" +
            "  },\n" +
            "  {\n" +
            "    \"avatar\": \"null\",\n" +
            "    \"createTime\": \"2018-08-14 15:22:07\",\n" +
            "    \"fileid\": \"5285890781108855019\",\n" +
            "    \"frontcover\": \"http://vod.example/vod-bucket/2e7fc58f5285890781108855019/5285890781108855020.jpg\",\n" +
            "    \"hlsPlayUrl\": \"\",\n" +
            "    \"likeCount\": 0,\n" +
            "    \"livePlay\": false,\n" +
            "    \"location\": \"未知\",\n" +
            "    \"nickname\": \"null\",\n" +
            "    \"playurl\": \"http://vod.example/vod-bucket/2e7fc58f5285890781108855019/pRuatQxb3SYA.mp4\",\n" +
            "    \"review_status\": 1,\n" +
            "    \"startTime\": \"\",\n" +
            "    \"title\": \"outputCut\",\n" +
            "    \"userid\": \"user_h\",\n" +
            "    \"viewerCount\": 0\n" +
            "  },\n" +
            "  {\n" +
            "    \"avatar\": \"null\",\n" +
            "    \"createTime\": \"2018-08-14 14:46:22\",\n" +
            "    \"fileid\": \"5285890781112192635\",\n" +
            "    \"frontcover\": \"http://vod.example/vod-bucket/3cd6e8285285890781112192635/5285890781112192636.jpg\",\n" +
            "    \"hlsPlayUrl\": \"\",\n" +
            "    \"likeCount\": 0,\n" +
            "    \"livePlay\": false,\n" +
            "    \"location\": \"未知\",\n" +
            "    \"nickname\": \"null\",\n" +
            "    \"playurl\": \"http://vod.example/vod-bucket/3cd6e8285285890781112192635/kK49ocj18MwA.mp4\",\n" +
            "    \"review_status\": 1,\n" +
            "    \"startTime\": \"\",\n" +
            "    \"title\": \"TXVideo_20180814_144603.mp4\",\n" +
            "    \"userid\": \"user_i\",\n" +
            "    \"viewerCount\": 0\n" +
            "  },\n" +
            "  {\n" +
            "    \"avatar\": \"null\",\n" +
            "    \"createTime\": \"2018-08-14 11:27:09\",\n" +
            "    \"fileid\": \"5285890781106380820\",\n" +
            "    \"frontcover\": \"http://vod.example/vod-bucket/89152ea65285890781106380820/5285890781106380821.jpg\",\n" +
            "    \"hlsPlayUrl\": \"\",\n" +
            "    \"likeCount\": 0,\n" +
            "    \"livePlay\": false,\n" +
            "    \"location\": \"null\",\n" +
            "    \"nickname\": \"null\",\n" +
            "    \"playurl\": \"http://vod.example/vod-bucket/89152ea65285890781106380820/lcp10aKBmWsA.mp4\",\n" +
            "    \"review_status\": 1,\n" +
            "    \"startTime\": \"\",\n" +
            "    \"title\": \"TXVideo_20180814_112701.mp4\",\n" +
            "    \"userid\": \"user_j\",\n" +
            "    \"viewerCount\": 0\n" +
            "  },\n" +
            "  {\n" +
            "    \"avatar\": \"null\",\n" +
            "    \"createTime\": \"2018-08-13 21:34:44\",\n" +
            "    \"fileid\": \"5285890780455734106\",\n" +
            "    \"frontcover\": \"http://vod.example/vod-bucket/3bcb17ac5285890780455734106/5285890780455734107.jpg\",\n" +
            "    \"hlsPlayUrl\": \"\",\n" +
            "    \"likeCount\": 0,\n" +
            "    \"livePlay\": false,\n" +
            "    \"location\": \"未知\",\n" +
            "    \"nickname\": \"null\",\n" +
            "    \"playurl\": \"http://vod.example/vod-bucket/3bcb17ac5285890780455734106/wSazaIfp7sYA.mp4\",\n" +
            "    \"review_status\": 1,\n" +
            "    \"startTime\": \"\",\n" +
            "    \"title\": \"TXVideo_20180813_213432.mp4\",\n" +
            "    \"userid\": \"user_k\",\n" +
            "    \"viewerCount\": 0\n" +
            "  },\n" +
            "  {\n" +
            "    \"avatar\": \"null\",\n" +
            "    \"createTime\": \"2018-08-13 20:08:12\",\n" +
            "    \"fileid\": \"5285890781086939356\",\n" +
            "    \"frontcover\": \"http://vod.example/vod-bucket/8450b87b5285890781086939356/5285890781086939357.jpg\",\n" +
            "    \"hlsPlayUrl\": \"\",\n" +
            "    \"likeCount\": 0,\n" +
            "    \"livePlay\": false,\n" +
            "    \"location\": \"未知\",\n" +
            "    \"nickname\": \"null\",\n" +
            "    \"playurl\": \"http://vod.example/vod-bucket/8450b87b5285890781086939356/03zAfCqKMGgA.mp4\",\n" +
            "    \"review_status\": 1,\n" +
            "    \"startTime\": \"\",\n" +
            "    \"title\": \"outputCut\",\n" +
            "    \"userid\": \"user_l\",\n" +
            "    \"viewerCount\": 0\n" +
            "  },\n" +
            "  {\n" +
            "    \"avatar\": \"null\",\n" +
            "    \"createTime\": \"2018-08-13 17:04:19\",\n" +
            "    \"fileid\": \"5285890781083745849\",\n" +
            "    \"frontcover\": \"http://vod.example/vod-bucket/98c7ad1a5285890781083745849/5285890781083745850.jpg\",\n" +
            "    \"hlsPlayUrl\": \"\",\n" +
            "    \"likeCount\": 0,\n" +
            "    \"livePlay\": false,\n" +
            "    \"location\": \"未知\",\n" +
            "    \"nickname\": \"null\",\n" +
            "    \"playurl\": \"http://vod.example/vod-bucket/98c7ad1a5285890781083745849/FoIfPC7GVa8A.mp4\",\n" +
            "    \"review_status\": 1,\n" +
            "    \"startTime\": \"\",\n" +
            "    \"title\": \"outputCut\",\n" +
            "    \"userid\": \"user_m\",\n" +
            "    \"viewerCount\": 0\n" +
            "  },\n" +
            "  {\n" +
            "    \"avatar\": \"null\",\n" +
            "    \"createTime\": \"2018-08-13 15:50:06\",\n" +
            "    \"fileid\": \"5285890781085428499\",\n" +
            "    \"frontcover\": \"http://vod.example/vod-bucket/2b9a107b5285890781085428499/5285890781085428500.jpg\",\n" +
            "    \"hlsPlayUrl\": \"\",\n" +
            "    \"likeCount\": 0,\n" +
            "    \"livePlay\": false,\n" +
            "    \"location\": \"未知\",\n" +
            "    \"nickname\": \"null\",\n" +
            "    \"playurl\": \"http://vod.example/vod-bucket/2b9a107b5285890781085428499/E5cTn8LAZdYA.mp4\",\n" +
            "    \"review_status\": 1,\n" +
            "    \"startTime\": \"\",\n" +
            "    \"title\": \"TXVideo_20180813_154958.mp4\",\n" +
            "    \"userid\": \"user_n\",\n" +
            "    \"viewerCount\": 0\n" +
            "  },\n" +
            "  {\n" +
            "    \"avatar\": \"null\",\n" +
            "    \"createTime\": \"2018-08-13 15:27:38\",\n" +
            "    \"fileid\": \"5285890781084895613\",\n" +
            "    \"frontcover\": \"http://vod.example/vod-bucket/e87184165285890781084895613/5285890781084895614.jpg\",\n" +
            "    \"hlsPlayUrl\": \"\",\n" +
            "    \"likeCount\": 0,\n" +
            "    \"livePlay\": false,\n" +
            "    \"location\": \"未知\",\n" +
            "    \"nickname\": \"null\",\n" +
            "    \"playurl\": \"http://vod.example/vod-bucket/e87184165285890781084895613/iRyg2p1gMikA.mp4\",\n" +
            "    \"review_status\": 1,\n" +
            "    \"startTime\": \"\",\n" +
            "    \"title\": \"outputCut\",\n" +
            "    \"userid\": \"user_o\",\n" +
            "    \"viewerCount\": 0\n" +
            "  },\n" +
            "  {\n" +
            "    \"avatar\": \"null\",\n" +
            "    \"createTime\": \"2018-08-13 15:26:50\",\n" +
            "    \"fileid\": \"5285890781084894341\",\n" +
            "    \"frontcover\": \"http://vod.example/vod-bucket/e870eb535285890781084894341/5285890781084894342.jpg\",\n" +
            "    \"hlsPlayUrl\": \"\",\n" +
            "    \"likeCount\": 0,\n" +
            "    \"livePlay\": false,\n" +
            "    \"location\": \"未知\",\n" +
            "    \"nickname\": \"null\",\n" +
            "    \"playurl\": \"http://vod.example/vod-bucket/e870eb535285890781084894341/znQKIYsGIo4A.mp4\",\n" +
            "    \"review_status\": 1,\n" +
            "    \"startTime\": \"\",\n" +
            "    \"title\": \"outputCut\",\n" +
            "    \"userid\": \"user_o\",\n" +
            "    \"viewerCount\": 0\n" +
            "  },\n" +
            "  {\n" +
            "    \"avatar\": \"null\",\n" +
            "    \"createTime\": \"2018-08-13 14:43:29\",\n" +
            "    \"fileid\": \"5285890781083676646\",\n" +
            "    \"frontcover\": \"http://vod.example/vod-bucket/96a951d85285890781083676646/5285890781083676647.jpg\",\n" +
            "    \"hlsPlayUrl\": \"\",\n" +
            "    \"likeCount\": 0,\n" +
            "    \"livePlay\": false,\n" +
            "    \"location\": \"未知\",\n" +
            "    \"nickname\": \"null\",\n" +
            "    \"playurl\": \"http://vod.example/vod-bucket/96a951d85285890781083676646/DBJVcJ9Fb6QA.mp4\",\n" +
            "    \"review_status\": 1,\n" +
            "    \"startTime\": \"\",\n" +
            "    \"title\": \"TXVideo_20180813_144306.mp4\",\n" +
            "    \"userid\": \"user_p\",\n" +
            "    \"viewerCount\": 0\n" +
            "  },\n" +
            "  {\n" +
            "    \"avatar\": \"null\",\n" +
            "    \"createTime\": \"2018-08-13 14:25:19\",\n" +
            "    \"fileid\": \"5285890781081657919\",\n" +
            "    \"frontcover\": \"http://vod.example/vod-bucket/fc9140185285890781081657919/5285890781081657920.jpg\",\n" +
            "    \"hlsPlayUrl\": \"\",\n" +
            "    \"likeCount\": 0,\n" +
            "    \"livePlay\": false,\n" +
            "    \"location\": \"未知\",\n" +
            "    \"nickname\": \"null\",\n" +
            "    \"playurl\": \"http://vod.example/vod-bucket/fc9140185285890781081657919/kzblLjO46t8A.mp4\",\n" +
            "    \"review_status\": 1,\n" +
            "    \"startTime\": \"\",\n" +
            "    \"title\": \"TXVideo_20180813_142509.mp4\",\n" +
            "    \"userid\": \"user_q\",\n" +
            "    \"viewerCount\": 0\n" +
            "  },\n" +
            "  {\n" +
            "    \"avatar\": \"null\",\n" +
            "    \"createTime\": \"2018-08-13 14:24:42\",\n" +
            "    \"fileid\": \"5285890781081711210\",\n" +
            "    \"frontcover\": \"http://vod.example/vod-bucket/fe9a9e9f5285890781081711210/5285890781081711211.jpg\",\n" +
            "    \"hlsPlayUrl\": \"\",\n" +
            "    \"likeCount\": 0,\n" +
            "    \"livePlay\": false,\n" +
            "    \"location\": \"未知\",\n" +
            "    \"nickname\": \"null\",\n" +
            "    \"playurl\": \"http://vod.example/vod-bucket/fe9a9e9f5285890781081711210/7EHrMiXj6bMA.mp4\",\n" +
            "    \"review_status\": 1,\n" +
            "    \"startTime\": \"\",\n" +
            "    \"title\": \"TXVideo_20180813_142433.mp4\",\n" +
            "    \"userid\": \"user_q\",\n" +
            "    \"viewerCount\": 0\n" +
            "  }]";


    /**
     * Builds a six-entry list of sample comments. Three beans are created, then those same three
     * are appended twice, so entries 0 to 2 and 3 to 5 are the same objects in the same order.
     * Because the two halves share instances, a change made through one entry, such as setting
     * isPraise, also shows at the entry three places away. A new list and new beans are made on
     * every call, so one caller's changes never affect another caller's result.
     */
    public static List<HomeCommentBean> getCommentList() {
        // The list that is returned; it ends up holding every bean twice.
        List<HomeCommentBean> commentNum = new ArrayList<>();
        // Holds each bean once, in display order, until it is copied into commentNum.
        List<HomeCommentBean> comments = new ArrayList<>();
        // First entry: a top-level comment with only publisher fields set; the reviewer setters
        // are never called on this bean.
        HomeCommentBean comment = new HomeCommentBean();
        // The publisher flag is 1 here and on the second bean and 0 on the third, so the three
        // entries cover both values of this flag.
        comment.setPublisherIsAuthor(1);
        comment.setPublisherImageUrl("http://img5.imgtn.bdimg.com/it/u=1388444557,3213297188&fm=27&gp=0.jpg");
        comment.setPublisherName("测试用户一");
        comment.setPublisherContent("这个你就问对了，刚好昨天有看到，太巧了不过不知道能不能发成。");
        // Praise counts are plain ints: 312, 326 and 244 for the three beans, each appearing a
        // second time in the second half of the list.
        comment.setPraiseNum(312);
        // Every bean starts with isPraise 0. Since the duplicates are the same objects, entries i
        // and i+3 always agree on this flag.
        comment.setIsPraise(0);
        // The time is stored as ready-made display text (seventeen hours ago) rather than computed
        // from a timestamp, so it stays the same however long the list is shown.
        comment.setTime("17小时前");
        // add stores the reference, not a copy, which is why a new bean must be created before the
        // next entry is filled in.
        comments.add(comment);

        // Reassigning comment to a new object is required: calling the setters on the old one
        // would overwrite the first entry already in the list, leaving two references to one bean.
        comment = new HomeCommentBean();
        // This second bean is the only one with reviewer fields set, pairing a reviewer's text
        // with the publisher's reply; the other two beans never call the reviewer setters. The
        // setter is called by its name as it stands.
        comment.setReviewerisAuthor(0);
        comment.setReviewerImageUrl("http://img2.imgtn.bdimg.com/it/u=1519416421,724601353&fm=27&gp=0.jpg");
        comment.setReviewerName("测试用户二");
        // The reviewer content is exactly the same string as the first bean's publisher content.
        comment.setReviewerContent("这个你就问对了，刚好昨天有看到，太巧了不过不知道能不能发成。");
        // The publisher flag, image and name repeat the first bean's values, so the same publisher
        // appears on two distinct beans.
        comment.setPublisherIsAuthor(1);
        comment.setPublisherImageUrl("http://img5.imgtn.bdimg.com/it/u=1388444557,3213297188&fm=27&gp=0.jpg");
        comment.setPublisherName("测试用户一");
        comment.setPublisherContent("哥们这是巴沙鱼，谢谢");
        comment.setPraiseNum(326);
        comment.setIsPraise(0);
        // Display text for ten hours ago; across the three beans the times read 17, 10 and 7 hours
        // ago, so the list runs from oldest to newest.
        comment.setTime("10小时前");
        comments.add(comment);

        // Third bean: like the first, only publisher fields are set, but here the publisher flag
        // is 0.
        comment = new HomeCommentBean();
        comment.setPublisherIsAuthor(0);
        comment.setPublisherImageUrl("https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=4089992707,3524618747&fm=27&gp=0.jpg");
        comment.setPublisherName("测试用户三");
        comment.setPublisherContent("世上安得双全法，不负如来不负卿");
        comment.setPraiseNum(244);
        comment.setIsPraise(0);
        comment.setTime("7小时前");
        // After this add, comments holds exactly three distinct beans.
        comments.add(comment);

        // First copy: addAll appends the three references in order, filling indices 0, 1 and 2.
        commentNum.addAll(comments);
        // Second copy of the same references, filling indices 3, 4 and 5; for example, index 4 is
        // the same object as index 1, the reply bean with praise count 326.
        commentNum.addAll(comments);
        // Returns commentNum; comments itself is dropped here, and no other code keeps a reference
        // to the returned list, so the caller owns it.
        return commentNum;
    }
}
