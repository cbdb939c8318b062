package o

/**
 * The request wrappers of this package take the live-stream repository under this name too:
 * ClapsView hands one repository both to ReactionsFetch and to SendClapsBlock.
 */
typealias EventRepository = LiveStreamRepository
