package gr.dalnelia.habawaba.data

data class Team(var id: Long,
                var clubID:Long,
                var clubLogo:String="",
                var name:String = "",
                var group:String,
                var notify:Int=0,
                var coaches:List<Coach>?,
                var players:List<Player>?){
    private var follow: Boolean = false

    fun setFollow(follow: Boolean) {

        this.follow = follow
    }

    // Derived from the notify flag, not from the value stored by setFollow
    val isFollow: Boolean
        get() = notify==1

    /**
     * Only name is checked, so a team with an id but the default empty name counts as empty.
     */
    val isEmpty: Boolean get()=name.isEmpty()
}
