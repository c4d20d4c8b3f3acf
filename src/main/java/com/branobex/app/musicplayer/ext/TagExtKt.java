package com.branobex.app.musicplayer.ext;

import com.branobex.app.musicplayer.model.db.TagEntity;

public abstract class TagExtKt {
  // Values of the receiver win; missing ones are taken from the other tag, whose id is kept.
  public static final TagEntity merge(TagEntity $this$merge, TagEntity tag) {
    TagEntity $this$apply = $this$merge;
    TagEntity tag2 = tag;
    // Each field falls back separately. A title of "A" over "B" stays "A", while null lyrics take
    // the other's. null and 8072 are passed as given.
    TagEntity $this$apply2 = new TagEntity(($this$apply.url == null ? tag2.url : $this$apply.url),
      ($this$apply.mediaId == null ? tag2.mediaId : $this$apply.mediaId), ($this$apply.thumbnailUrl == null ? tag2.thumbnailUrl : $this$apply.thumbnailUrl), ($this$apply.lyrics == null ? tag2.lyrics :
      $this$apply.lyrics), ($this$apply.title == null ? tag2.title : $this$apply.title), ($this$apply.artist == null ? tag2.artist : $this$apply.artist), null, 8072);
    // The id always comes from tag, even when the receiver has its own.
    $this$apply2.id = tag2.id;
    return $this$apply2;
  }
}
