/*
 * Applies one playback-info update to a PlayerImpl. Each run subtracts the update's
 * acknowledgements from the player's pending count and records any discontinuity and change
 * reasons. Only when the count reaches zero does the update take effect: masking is reset if the
 * timeline became empty, each source snapshot is given its matching child timeline, a new position
 * is worked out if a discontinuity changed it, and updatePlaybackInfo is called. While
 * acknowledgements are outstanding, the recorded reasons carry over to the later run that applies
 * an update.
 */
package o;

import java.util.Arrays;
import java.util.List;

public final class UpdateRunnable
  implements Runnable
{
  private PlayerImpl state;
  private PlaybackWorker.InfoUpdate source;

  @Override
  public final void run()
  {
    PlayerImpl player = this.state;
    PlaybackWorker.InfoUpdate update = this.source;
    // For example, with 3 pending and an update acknowledging 2, 1 remains and this update's
    // playback info is not applied, but its reasons are still kept.
    player.pendingAcks -= update.operationAcks;
    if (update.hasDiscontinuity)
    {
      // A later update's reason overwrites an earlier one that has not been applied yet.
      player.pendingDiscontinuityReason = update.discontinuityReason;
      player.hasPendingDiscontinuity = true;
    }
    if (update.hasChangeReason) {
      player.pendingChangeReason = update.changeReason;
    }
    // the update is only applied once every pending operation has been acknowledged
    if (player.pendingAcks == 0)
    {
      MediaTimeline timeline = update.playbackInfo.timeline;
      // Masking is reset only when the timeline goes from non-empty to empty.
      if (player.playbackInfo.timeline.getItemCount() != 0 && timeline.getItemCount() == 0)
      {
        player.maskingIndex = -1;
        player.maskingPositionMs = 0L;
      }
      if (timeline.getItemCount() != 0)
      {
        // The cast throws unless the timeline is a CombinedTimeline. Its children must match the
        // snapshots one to one by index, or an IllegalStateException is thrown.
        List list = Arrays.asList(((CombinedTimeline) timeline).children);
        if (list.size() != player.sourceSnapshots.size()) {
          throw new IllegalStateException();
        }
        for (int i = 0; i < list.size(); i++) {
          player.sourceSnapshots.get(i).timeline = (MediaTimeline) list.get(i);
        }
      }
      long positionUs = -9223372036854775807L;
      boolean positionChanged;
      if (player.hasPendingDiscontinuity)
      {
        // The position counts as changed if the period differs or the requested position differs
        // from the current one, for example a request for 5000000 while at 3000000.
        positionChanged = !update.playbackInfo.periodId.equals(player.playbackInfo.periodId)
            || update.playbackInfo.requestedPositionUs != player.playbackInfo.positionUs;
        if (positionChanged)
        {
          if (timeline.getItemCount() != 0 && update.playbackInfo.periodId.groupIndex == -1)
          {
            PeriodSource.PeriodKey periodId = update.playbackInfo.periodId;
            long requestedPositionUs = update.playbackInfo.requestedPositionUs;
            // getPeriod fills player.period, whose offset turns the requested period position into
            // a window position. For example, 2000000 with an offset of 500000 gives 2500000.
            timeline.getPeriod(periodId.uid, player.period);
            positionUs = requestedPositionUs + player.period.positionInWindowUs;
          }
          else
          {
            positionUs = update.playbackInfo.requestedPositionUs;
          }
        }
      }
      else
      {
        positionChanged = false;
      }
      // Only the discontinuity flag is cleared. Both reasons stay as they are until a later update
      // overwrites them.
      player.hasPendingDiscontinuity = false;
      player.updatePlaybackInfo(update.playbackInfo, 1, player.pendingChangeReason, false, positionChanged, player.pendingDiscontinuityReason, positionUs, -1);
    }
  }

  public UpdateRunnable(PlayerImpl state, PlaybackWorker.InfoUpdate source)
  {
    this.state = state;
    this.source = source;
  }
}
