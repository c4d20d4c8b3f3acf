/*
 * An immutable header for a section of search results, holding a title string resource, an integer
 * position and a flag for a "see all" control. Ten shared constants cover songs, videos, albums,
 * artists and genres, each with and without the flag. Their positions are songs 1, videos 2,
 * albums 3, artists 4 and genres 5. Equality and hashing both use all three fields, so a newly
 * built instance equals the matching constant.
 */
package com.branobex.app.musicplayer.model;

import androidx.annotation.StringRes;

import com.branobex.android.app.musicplayer.R;

public final class SearchTitleItem {

	public static final SearchTitleItem songsWithSeeAll=new SearchTitleItem(R.string.songs, 1, true);
	public static final SearchTitleItem songsNoSeeAll=new SearchTitleItem(R.string.songs,1,false);
	public static final SearchTitleItem videosWithSeeAll=new SearchTitleItem(R.string.videos,2,true);
	public static final SearchTitleItem videosNoSeeAll=new SearchTitleItem(R.string.videos,2,false);
	public static final SearchTitleItem albumsWithSeeAll=new SearchTitleItem(R.string.albums,3,true);
	public static final SearchTitleItem albumsNoSeeAll=new SearchTitleItem(R.string.albums,3,false);
	public static final SearchTitleItem genresWithSeeAll=new SearchTitleItem(R.string.genres,5,true);
	public static final SearchTitleItem genresNoSeeAll=new SearchTitleItem(R.string.genres,5,false);
	public static final SearchTitleItem artistsWithSeeAll=new SearchTitleItem(R.string.artists,4,true);
	public static final SearchTitleItem artistsNoSeeAll=new SearchTitleItem(R.string.artists,4,false);

	@StringRes
	public final int title;
	public final int adapterPosition;
	public final boolean seeAll;
    
    public SearchTitleItem(int title,int adapterPosition,boolean seeAll) {
        super();
        this.title=title;
        this.adapterPosition=adapterPosition;
        this.seeAll=seeAll;
    }

	@Override
	public int hashCode() {
		int result=title;
		result=31*result+adapterPosition;
		// The values 1231 and 1237 are the ones Boolean.hashCode gives for true and false. For
		// title t and position p with seeAll true, the hash is 31*(31*t + p) + 1231.
		result=31*result+(seeAll? 1231:1237);
		return result;
	}

	@Override
	public boolean equals(Object other) {
		if(this==other){
			return true;
		}if(!(other instanceof SearchTitleItem)){
			return false;
		}else{
			SearchTitleItem that=(SearchTitleItem)other;
			if(this.title!=that.title){
				return false;
			}else if(this.adapterPosition!=that.adapterPosition){
				return false;
			}else return this.seeAll==that.seeAll;
		}
	}
	
	@Override
	public String toString() {
		return "SearchTitleItem(title=" + title + ", adapterPosition=" + adapterPosition + ", seeAll=" + seeAll + ")";
	}
}
