// Stand-in for ASkyBlock's com.wasteofplastic.askyblock.events.ReadyEvent: ASkyBlock has loaded its islands.
package com.wasteofplastic.askyblock.events;

import org.bukkit.event.Event;

public class ReadyEvent extends Event {
}
