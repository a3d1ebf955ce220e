/*
 * One anchor entry of DiscoverBean's anchorInfos list: id, avatar, gender.
 */
package com.yz.live.discovercp.bean

class AnchorInfos {
    var userId:Long=0
    var headerImageOriginal = ""
    var gender = ""
}
