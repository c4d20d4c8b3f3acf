/*
 * Holds one stream, whether local, downloaded or from the network, with its metadata and download
 * state, and carries it across Android Parcels. Equality and hashing compare every field except
 * the two timestamps, while toString and parceling include them. writeToParcel and
 * createFromParcel walk the fields in one fixed order, writing enums by name and nullable numbers
 * or booleans behind an int presence flag. getItemMode maps the stream type onto a player mode,
 * and isOnlineStream is true for network items and for downloads that have no file URI.
 */
package com.branobex.app.musicplayer.model.list

import android.os.Parcel
import android.os.Parcelable

import com.branobex.app.musicplayer.model.db.DownloadEntity
import com.branobex.app.musicplayer.player.PlayerMode

import java.time.OffsetDateTime

/**
 * Only id is required and every other field has a default. createdAt and updatedAt take the
 * current time in milliseconds when the item is built, so two items built at different moments can
 * differ only in those two fields.
 */
data class StreamItem(
    val id: String,
    val url: String = "",
    val title: String = "",
    val instanceType: InstanceType = InstanceType.NONE,
    val streamType: StreamType = StreamType.NONE,
    val duration: Long = 0,
    val artist: String = "",
    val artistUrl: String? = null,
    val album: String? = null,
    val albumUrl: String? = null,
    val thumbnailUrl: String? = null,
    val viewCount: Long? = null,
    val textualUploadDate: String? = null,
    val uploadDate: OffsetDateTime? = null,
    val isUploadDateApproximation: Boolean? = null,
    val overrideTitle: String = "",
    val downloadType: DownloadEntity.DownloadType = DownloadEntity.DownloadType.NONE,
    val quality: String = "",
    val status: DownloadEntity.DownloadStatus = DownloadEntity.DownloadStatus.NONE,
    val fileExtension: String = "",
    val fileMimeType: String = "",
    val urlExpireTime: Long = 0L,
    val max: Long = 0L,
    val progress: Long = 0L,
    val audioUrl: String? = null,
    val videoUrl: String? = null,
    val photoUrl: String? = null,
    val fileUri: String? = null,
    val systemDownloadId: Long? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
) : Parcelable {
  enum class StreamType {
    NONE,
    AUDIO,
    VIDEO
  }

  enum class InstanceType {
    NONE,
    LOCAL,
    DOWNLOAD,
    NETWORK
  }

  // createdAt and updatedAt are left out of equality and hashing
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != javaClass) return false

    other as StreamItem

    if (id != other.id) return false
    if (url != other.url) return false
    if (title != other.title) return false
    if (instanceType != other.instanceType) return false
    if (streamType != other.streamType) return false
    if (duration != other.duration) return false
    if (artist != other.artist) return false
    if (artistUrl != other.artistUrl) return false
    if (album != other.album) return false
    if (albumUrl != other.albumUrl) return false
    if (thumbnailUrl != other.thumbnailUrl) return false
    if (viewCount != other.viewCount) return false
    if (textualUploadDate != other.textualUploadDate) return false
    if (uploadDate != other.uploadDate) return false
    if (isUploadDateApproximation != other.isUploadDateApproximation) return false
    if (overrideTitle != other.overrideTitle) return false
    if (downloadType != other.downloadType) return false
    if (quality != other.quality) return false
    if (status != other.status) return false
    if (fileExtension != other.fileExtension) return false
    if (fileMimeType != other.fileMimeType) return false
    if (urlExpireTime != other.urlExpireTime) return false
    if (max != other.max) return false
    if (progress != other.progress) return false
    if (audioUrl != other.audioUrl) return false
    if (videoUrl != other.videoUrl) return false
    if (photoUrl != other.photoUrl) return false
    if (fileUri != other.fileUri) return false
    if (systemDownloadId != other.systemDownloadId) return false

    return true
  }

  /**
   * Maps stream type to player mode one to one. The when has no else branch, so adding a
   * StreamType value stops compilation until it is handled here.
   */
  fun getItemMode(): PlayerMode {
    return when (streamType) {
      StreamType.NONE -> PlayerMode.NONE
      StreamType.AUDIO -> PlayerMode.AUDIO
      StreamType.VIDEO -> PlayerMode.VIDEO
    }
  }

  /**
   * Mixes the same fields as equals, in the same order, using the usual 31 multiplier. A null
   * field adds 0, and the timestamps stay out, so equal items hash alike.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + url.hashCode()
    result = 31 * result + title.hashCode()
    result = 31 * result + instanceType.hashCode()
    result = 31 * result + streamType.hashCode()
    result = 31 * result + duration.hashCode()
    result = 31 * result + artist.hashCode()
    result = 31 * result + (artistUrl?.hashCode() ?: 0)
    result = 31 * result + (album?.hashCode() ?: 0)
    result = 31 * result + (albumUrl?.hashCode() ?: 0)
    result = 31 * result + (thumbnailUrl?.hashCode() ?: 0)
    result = 31 * result + (viewCount?.hashCode() ?: 0)
    result = 31 * result + (textualUploadDate?.hashCode() ?: 0)
    result = 31 * result + (uploadDate?.hashCode() ?: 0)
    result = 31 * result + (isUploadDateApproximation?.hashCode() ?: 0)
    result = 31 * result + overrideTitle.hashCode()
    result = 31 * result + downloadType.hashCode()
    result = 31 * result + quality.hashCode()
    result = 31 * result + status.hashCode()
    result = 31 * result + fileExtension.hashCode()
    result = 31 * result + fileMimeType.hashCode()
    result = 31 * result + urlExpireTime.hashCode()
    result = 31 * result + max.hashCode()
    result = 31 * result + progress.hashCode()
    result = 31 * result + (audioUrl?.hashCode() ?: 0)
    result = 31 * result + (videoUrl?.hashCode() ?: 0)
    result = 31 * result + (photoUrl?.hashCode() ?: 0)
    result = 31 * result + (fileUri?.hashCode() ?: 0)
    result = 31 * result + (systemDownloadId?.hashCode() ?: 0)
    return result
  }

  /**
   * NETWORK is always online, and NONE and LOCAL never are. A DOWNLOAD item counts as online only
   * while fileUri is null, empty or whitespace: for example, fileUri = " " returns true and any
   * non-blank URI returns false.
   */
  fun isOnlineStream(): Boolean {
    return when (instanceType) {
      InstanceType.NONE -> false
      InstanceType.LOCAL -> false
      InstanceType.DOWNLOAD -> fileUri.isNullOrBlank()
      InstanceType.NETWORK -> true
    }
  }

  /**
   * Unlike equals and hashCode, this text includes createdAt and updatedAt, so two equal items can
   * print differently.
   */
  override fun toString(): String {
    return "StreamItem(id=$id, url=$url, title=$title, instanceType=$instanceType, streamType=$streamType, duration=$duration, artist=$artist, artistUrl=$artistUrl, album=$album, albumUrl=$albumUrl, thumbnailUrl=$thumbnailUrl, viewCount=$viewCount, textualUploadDate=$textualUploadDate, uploadDate=$uploadDate, isUploadDateApproximation=$isUploadDateApproximation, overrideTitle=$overrideTitle, downloadType=$downloadType, quality=$quality, status=$status, fileExtension=$fileExtension, fileMimeType=$fileMimeType, urlExpireTime=$urlExpireTime, max=$max, progress=$progress, audioUrl=$audioUrl, videoUrl=$videoUrl, photoUrl=$photoUrl, fileUri=$fileUri, systemDownloadId=$systemDownloadId, createdAt=$createdAt, updatedAt=$updatedAt)"
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * The write order here is the wire format, and createFromParcel reads the same values in the
   * same sequence. Adding, removing or reordering a field needs the same change in both places, or
   * every later read is shifted.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeString(id)
    writeString(url)
    writeString(title)
    // Enums travel by name, so renaming a constant breaks reading parcels written with the old
    // name.
    writeString(instanceType.name)
    writeString(streamType.name)
    writeLong(duration)
    writeString(artist)
    writeString(artistUrl)
    writeString(album)
    writeString(albumUrl)
    writeString(thumbnailUrl)
    // A nullable number gets an int flag first. A flag of 0 means null and nothing follows, and 1
    // means a long follows; for example, viewCount 42 writes 1 and then 42.
    if (viewCount == null) {
      writeInt(0)
    } else {
      writeInt(1)
      writeLong(viewCount)
    }
    writeString(textualUploadDate)
    // OffsetDateTime goes through Java serialization, which also carries null.
    writeSerializable(uploadDate)
    if (isUploadDateApproximation == null) {
      writeInt(0)
    } else {
      writeInt(1)
      // After the presence flag, the Boolean itself is stored as 1 for true and 0 for false.
      writeInt(if (isUploadDateApproximation) 1 else 0)
    }
    writeString(overrideTitle)
    writeString(downloadType.name)
    writeString(quality)
    writeString(status.name)
    writeString(fileExtension)
    writeString(fileMimeType)
    writeLong(urlExpireTime)
    writeLong(max)
    writeLong(progress)
    writeString(audioUrl)
    writeString(videoUrl)
    writeString(photoUrl)
    writeString(fileUri)
    if (systemDownloadId == null) {
      writeInt(0)
    } else {
      writeInt(1)
      writeLong(systemDownloadId)
    }
    // The timestamps are parceled even though equality ignores them, so a round trip keeps the
    // original times rather than taking fresh defaults.
    writeLong(createdAt)
    writeLong(updatedAt)
  }


  companion object CREATOR : Parcelable.Creator<StreamItem> {
    /**
     * Built once with every default, so its createdAt and updatedAt are fixed when the companion
     * object is initialised.
     */
    val EMPTY = StreamItem("")
    override fun createFromParcel(parcel: Parcel): StreamItem = with(parcel) {
      // Named arguments are evaluated in the order written, so this list, not the constructor's
      // order, sets the read order, and it must match writeToParcel. A null in a non-null string
      // slot throws through !!, and an unknown enum name makes valueOf throw
      // IllegalArgumentException.
      return StreamItem(
          id = readString()!!,
          url = readString()!!,
          title = readString()!!,
          instanceType = InstanceType.valueOf(readString()!!),
          streamType = StreamType.valueOf(readString()!!),
          duration = readLong(),
          artist = readString()!!,
          artistUrl = readString(),
          album = readString(),
          albumUrl = readString(),
          thumbnailUrl = readString(),
          viewCount = run {
            // Any flag other than 0 counts as present, so the long is read next.
            val hasValue = readInt()
            if (hasValue == 0) {
              null
            } else {
              readLong()
            }
          },
          textualUploadDate = readString(),
          uploadDate = readSerializable() as OffsetDateTime?,
          isUploadDateApproximation = run {
            val hasValue = readInt()
            if (hasValue == 0) {
              null
            } else {
              // Any non-zero int reads as true, the reverse of the 1 or 0 written by
              // writeToParcel.
              readInt() != 0
            }
          },
          overrideTitle = readString()!!,
          downloadType = DownloadEntity.DownloadType.valueOf(readString()!!),
          quality = readString()!!,
          status = DownloadEntity.DownloadStatus.valueOf(readString()!!),
          fileExtension = readString()!!,
          fileMimeType = readString()!!,
          urlExpireTime = readLong(),
          max = readLong(),
          progress = readLong(),
          audioUrl = readString(),
          videoUrl = readString(),
          photoUrl = readString(),
          fileUri = readString(),
          systemDownloadId = run {
            val hasValue = readInt()
            if (hasValue == 0) {
              null
            } else {
              readLong()
            }
          },
          createdAt = readLong(),
          updatedAt = readLong(),
      )
    }

    /**
     * Parcelable array factory; every slot starts as null.
     */
    override fun newArray(size: Int): Array<StreamItem?> = arrayOfNulls(size)
  }
}
