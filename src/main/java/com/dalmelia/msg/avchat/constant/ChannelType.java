/*
 * Maps channel kinds to the integer codes 1, 2 and 3 and back.
 */
package com.dalmelia.msg.avchat.constant;

/*
	* 通道类型
*/
public enum ChannelType {
	
    AUDIO(1), //音频
    VIDEO(2), //视频
    CUSTOM(3);//自定义数据
    
    public final int value;
    
    private ChannelType(int value)
    {
        this.value = value;
    }
    
    public int getValue()
    {
        return value;
    }
    
    /**
     * Searches the three constants in order. Any code other than 1, 2 or 3 returns null, so
     * callers must check the result.
     */
    public static ChannelType fromValue(int value)
    {
        for(ChannelType e : ChannelType.values())
        {
            if(e.getValue() == value)
            {
                return e;
            }
        }
        
        return null;
    }
}
