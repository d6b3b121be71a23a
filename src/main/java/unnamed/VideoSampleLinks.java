/*
 * Fixed list of sample entries, each pairing a lowercase site id with a display label and an
 * example post URL for that site.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class VideoSampleLinks
{
    public static final List<SourceEntry> links;
    
    static {
        // listOf over an array gives a list that cannot be resized, and it keeps this order for
        // anything that iterates it. Some sites appear twice, as a plain entry and a _carousel
        // variant with its own label and URL, so an id names one kind of post rather than a whole
        // site. Ids use underscores instead of spaces, while labels are free-form text that may
        // include a variant in parentheses.
        links = CollectionsKt.listOf(new SourceEntry[] { new SourceEntry("facebook", "Facebook", "https://www.facebook.com/reel/1339620011039787"), new SourceEntry("twitter", "X (Twitter)", "https://x.com/i/status/2076303935967563839"), new SourceEntry("tiktok", "TikTok", "https://vt.tiktok.com/ZSX25QmTh/"), new SourceEntry("instagram", "Instagram (reel)", "https://www.instagram.com/reel/DaQ93HiNC0M/?igsh=eWlucjV6am9idGlv"), new SourceEntry("instagram_carousel", "Instagram (carousel)", "https://www.instagram.com/p/DZCPPJTjKVy/"), new SourceEntry("threads", "Threads (single video)", "https://www.threads.com/@sample_user_one/post/Da_qHkalDgc?xmt=AQG06cLMBT2xBJMHhdr9yLeA36rJukZdsQRG-TnsAnlSdWd3NJpDiCRO6oUpLZTJuDs1o-Q&slof=1"), new SourceEntry("threads_carousel", "Threads (carousel)", "https://www.threads.com/@sample_user_two/post/Da7bzCVEV5g?xmt=AQG0p6ZDS-FLxfLpDjjWmZuOIUViEeTYidEJ6H4-_e6ymGCj6DN9rzaMLXMQaYT3k-xq-CUY&slof=1"), new SourceEntry("dailymotion", "Dailymotion", "https://dai.ly/xaqsrs6"), new SourceEntry("pornhub", "Pornhub", "https://www.pornhub.com/view_video.php?viewkey=648719015"), new SourceEntry("xvideos", "Xvideos", "https://www.xvideos.com/video4588838/biker_takes_his_girl"), new SourceEntry("vimeo", "Vimeo", "https://vimeo.com/1208414877?fl=pl&fe=sh"), new SourceEntry("reddit", "Reddit", "https://www.reddit.com/r/aww/comments/90bu6w/heat_index_was_110_degrees_so_we_offered_him_a/"), new SourceEntry("xnxx", "Xnxx", "https://www.xnxx.com/video-597zza5/best_sexy_pranks_compilation_213_18_naked_funny_amateur_funny"), new SourceEntry("xhamster", "Xhamster", "https://xhamster.com/videos/femaleagent-shy-beauty-takes-the-bait-1509445"), new SourceEntry("vlxx", "Vlxx", "https://vlxx.rip/video-1fz88j89/kpop_mv"), new SourceEntry("redgifs", "RedGifs", "https://www.redgifs.com/watch/squeakyhelplesswisent"), new SourceEntry("soundcloud", "SoundCloud", "https://soundcloud.com/neffexmusic/destiny"), new SourceEntry("snapchat", "Snapchat", "https://www.snapchat.com/spotlight/W7_EDlXWTBiXAEEniNoMPwAAYYWV2cmtuaHBoAZ3ZOg_oAZ3ZOg-yAAAAAQ"), new SourceEntry("telegram", "Telegram", "https://t.me/europa_press/613"), new SourceEntry("pinterest", "Pinterest", "https://www.pinterest.com/pin/664281013778109217/"), new SourceEntry("twitch", "Twitch", "https://clips.twitch.tv/FaintLightGullWholeWheat"), new SourceEntry("capcut", "CapCut", "https://www.capcut.com/template-detail/7372561043429559553"), new SourceEntry("likee", "Likee", "https://likee.video/@sample_user_three/video/6932224568407629502"), new SourceEntry("moj", "Moj", "https://mojapp.in/@moj/video/3098969342"), new SourceEntry("linkedin", "LinkedIn", "https://www.linkedin.com/posts/sampleuserfour_sendinblueviews-toronto-digitalmarketing-ugcPost-6850898786781339649-mM20") });
    }
}
