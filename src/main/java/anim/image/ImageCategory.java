/*
 * Lists image categories, each pairing the folder its images come from with a cacheable flag. Some
 * constants use a folder name unlike their own: ui_building shares "building" with building but is
 * not cacheable, and bigmark and smallmark use mapmark_big and mapmark_small. FrameAnimation
 * requests its images under frame_anim, which is not cacheable.
 */
package anim.image;

public enum ImageCategory
{
    alliancetech("alliancetech", true),
    anim("anim", true),
    /** 活动图片 */
    activities("activities", false),
    army("army", true),
    /** 徽章图片 */
    badget("badget", false),
    /** 战场图片 */
    battlefield("battlefield", false),
    buff("buff", true),
    building("building", true),
    /** 建筑图片 */
    ui_building("building", false),
    /** 军队图片 */
    uiarmy("uiarmy", false),
    /** 科技图标  */
    uitech("uitech", false),
    cimelia("cimelia", true),
    cityicon("cityicon", false),
    head("head", true),
    intelligence("intelligence", true),
    legionbuilding("legionbuilding", false),
    /** 地图图片 */
    map("map", false),
    /** 核弹图标  */
    nuclear("nuclear", false),
    /** 将领图片 */
    officer("officer", true),
    other("other", true),
    payicon("payicon", true),
    rank("rank", true),
    stratagem("stratagem", true),
    tech("tech", true),
    skill("skill", true),
    position("position", true),
    /**
     * 单个国家的地图
     */
    area("area", false),
    /**
     * 大地图的背景图片
     */
    maptile("maptile", false),
    bossbuff("bossbuff", true),
    /**
     * 帧动画存储
     */
    frame_anim("frame_anim", false),
    campaign("campaign", true),
    /**
     * vip 图片
     */
    vip("vip", false),
    /**
     * 兵营图片
     */
    camp("camp", false),
    /**
     * 表情
     */
    emotion("emotion", false),
    /**
     * 大地标
     */
    bigmark("mapmark_big", false),
    /**
     * 小地标
     */
    smallmark("mapmark_small", false);
    public final String folder;
    public final boolean cacheable;
    
    /**
     * folder is a plain value, so two constants may share one; getFolder and isCacheable return
     * the fields unchanged.
     */
    private ImageCategory(String folder, boolean cacheable)
    {
        this.folder = folder;
        this.cacheable = cacheable;
    }
    
    public String getFolder()
    {
        return folder;
    }
    
    public boolean isCacheable()
    {
        return cacheable;
    }
}
