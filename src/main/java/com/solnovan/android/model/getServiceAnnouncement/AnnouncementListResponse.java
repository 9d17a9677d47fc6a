package com.solnovan.android.model.getServiceAnnouncement;

/**
 * One announcement of a get_service_announcements entry. No screen reads its fields.
 */
public class AnnouncementListResponse {
}
