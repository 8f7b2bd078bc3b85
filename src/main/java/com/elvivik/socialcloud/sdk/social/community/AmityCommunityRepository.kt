package com.elvivik.socialcloud.sdk.social.community

/**
 * The community repository AmitySocialClient hands out.
 */
class AmityCommunityRepository
