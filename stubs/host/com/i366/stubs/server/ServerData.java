// Stand-in server: reads the seed file (stubs/server-data.txt) into a fresh ServerState.
package com.i366.stubs.server;

import com.pack.data.ST_V_C_LOG_IN;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The seed file: one record a line, "KIND key=value | key=value ...". Blank lines and lines
 * starting with '#' are skipped; keys and values are trimmed, so a value may hold spaces but not
 * '|'. The keys of a record are the field names of its ServerState class (user: User,
 * consultant: Consultant plus the id of an earlier user, level, light_level, version, mail,
 * subject_class, recharge_product, lights, gift: ReceivedGift, advert, bookmark and
 * consultant_bookmark: Bookmark, file: SeedFile, friend: Friend (both ways), chat_gift: ChatGift,
 * subject: Subject, readme: Readme, picture: Picture, whose path is taken from the data file's
 * folder, anchor, anchor_photo: AnchorPhoto, service_record: ServiceRecord; of the older shop and
 * hotline: gift_item, shop_gift: Gift, gift_log, membership, sign_reward, leave_message (its text
 * plain), wallet: Wallet,
 * its user, its gifts as "id:count id:count" and vipUntil as "vip:time vip:time"); "address" takes
 * ST_V_C_LOG_IN field names; of the older people and chats "black" (user, bad) and
 * "add_friend_type" (user, type) name ids of earlier users, "photo" and "notice" take Photo and
 * Notice field names, "face_pack" takes FacePack field names, "app" App's and "mission" Mission's, "owned_face" is user, pack; "car" takes Car field names; "live_room" takes LiveRoom field names. An unknown kind or key stops the load with the file name and
 * line number.
 */
final class ServerData {

	private ServerData() {
	}

	static ServerState load(File file) throws IOException {
		ServerState state = new ServerState();
		List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		int mailId = 0;
		for (int n = 0; n < lines.size(); n++) {
			String line = lines.get(n).trim();
			if (line.isEmpty() || line.startsWith("#")) continue;
			String where = file.getName() + ":" + (n + 1);
			int space = line.indexOf(' ');
			String kind = space < 0 ? line : line.substring(0, space);
			Map<String, String> values = values(where, space < 0 ? "" : line.substring(space + 1));
			try {
				switch (kind) {
				case "user": {
					ServerState.User user = fill(new ServerState.User(), values);
					state.users.put(user.id, user);
					break;
				}
				case "consultant": {
					ServerState.User user = state.users.get(Integer.parseInt(values.remove("id")));
					if (user == null) throw new IllegalArgumentException("consultant of no earlier user");
					user.consultant = fill(new ServerState.Consultant(), values);
					state.consultants.add(user.id);
					break;
				}
				case "level":
					state.levels.add(fill(new ServerState.Level(), values));
					break;
				case "light_level":
					state.lightLevels.add(fill(new ServerState.LightLevel(), values));
					break;
				case "version":
					state.versions.add(fill(new ServerState.Version(), values));
					break;
				case "mail": {
					ServerState.Mail mail = fill(new ServerState.Mail(), values);
					mail.id = ++mailId;
					state.mails.add(mail);
					break;
				}
				case "subject_class":
					state.subjectClasses.add(fill(new ServerState.SubjectClass(), values));
					break;
				case "recharge_product": {
					ServerState.RechargeProduct product = fill(new ServerState.RechargeProduct(), values);
					state.rechargeProducts.put(product.serial, product);
					break;
				}
				case "lights": {
					ServerState.Lights l = fill(new ServerState.Lights(), values);
					state.lights.put(l.id, l);
					break;
				}
				case "gift":
					state.receivedGifts.add(fill(new ServerState.ReceivedGift(), values));
					break;
				case "advert":
					state.adverts.add(fill(new ServerState.Advert(), values));
					break;
				case "bookmark": {
					ServerState.Bookmark b = fill(new ServerState.Bookmark(), values);
					ServerState.setOf(state.bookmarks, b.user).add(b.target);
					break;
				}
				case "consultant_bookmark": {
					ServerState.Bookmark b = fill(new ServerState.Bookmark(), values);
					ServerState.setOf(state.consultantBookmarks, b.user).add(b.target);
					break;
				}
				case "push": {
					// push: a message waiting for the user's next push login
					ServerState.Push push = fill(new ServerState.Push(), values);
					push.id = state.pushes.size() + 1;
					state.pushes.add(push);
					break;
				}
				case "file": {
					ServerState.SeedFile seed = fill(new ServerState.SeedFile(), values);
					state.files.put(seed.name, seed.text.getBytes(StandardCharsets.UTF_8));
					break;
				}
				case "friend": {
					ServerState.Friend f = fill(new ServerState.Friend(), values);
					ServerState.setOf(state.friends, f.user).add(f.friend);
					ServerState.setOf(state.friends, f.friend).add(f.user);
					break;
				}
				case "chat_gift":
					state.chatGifts.add(fill(new ServerState.ChatGift(), values));
					break;
				case "subject":
					state.subjects.add(fill(new ServerState.Subject(), values));
					break;
				case "readme":
					state.readme = fill(new ServerState.Readme(), values);
					break;
				case "gift_item": {
					ServerState.GiftItem item = fill(new ServerState.GiftItem(), values);
					state.giftItems.put(item.id, item);
					break;
				}
				case "shop_gift": {
					ServerState.Gift gift = fill(new ServerState.Gift(), values);
					state.gifts.put(gift.id, gift);
					break;
				}
				case "wallet": {
					ServerState.Wallet wallet = state.wallet(Integer.parseInt(values.remove("user")));
					String held = values.remove("gifts");
					String vips = values.remove("vipUntil");
					fill(wallet, values);
					pairs(held, wallet.gifts);
					pairs(vips, wallet.vipUntil);
					break;
				}
				case "membership": {
					ServerState.Membership membership = fill(new ServerState.Membership(), values);
					state.memberships.put(membership.serial, membership);
					break;
				}
				case "sign_reward":
					state.signRewards.add(fill(new ServerState.SignReward(), values));
					break;
				case "leave_message": {
					ServerState.LeaveMessage message = fill(new ServerState.LeaveMessage(), values);
					message.text = LeaveMessageHandler.xml(message.text);
					state.leaveMessages.add(message);
					break;
				}
				case "gift_log":
					state.giftLogs.add(fill(new ServerState.GiftLog(), values));
					break;
				case "picture": {
					// anchors, uploads and my profile: a picture file the servers hold
					ServerState.Picture picture = fill(new ServerState.Picture(), values);
					state.files.put(picture.name, Files.readAllBytes(new File(file.getAbsoluteFile().getParentFile(), picture.path).toPath()));
					break;
				}
				case "anchor": {
					ServerState.Anchor anchor = fill(new ServerState.Anchor(), values);
					state.anchors.put(anchor.id, anchor);
					break;
				}
				case "anchor_photo": {
					ServerState.AnchorPhoto photo = fill(new ServerState.AnchorPhoto(), values);
					photo.id = state.anchorPhotos.size() + 1;
					state.anchorPhotos.add(photo);
					break;
				}
				case "service_record": {
					ServerState.ServiceRecord record = fill(new ServerState.ServiceRecord(), values);
					record.id = state.serviceRecords.size() + 1;
					state.serviceRecords.add(record);
					break;
				}
				case "black":
					// Black lists: user=ID | bad=ID.
					ServerState.setOf(state.blackLists, Integer.parseInt(values.get("user"))).add(Integer.parseInt(values.get("bad")));
					break;
				case "add_friend_type":
					// Who may add the user as a friend: user=ID | type (0 anyone, 1 after asking).
					state.addFriendTypes.put(Integer.parseInt(values.get("user")), Integer.parseInt(values.get("type")));
					break;
				case "photo": {
					// Photos: owner, id, name, preview, comment, time; the newest last.
					ServerState.Photo photo = fill(new ServerState.Photo(), values);
					state.photosOf(photo.owner).add(0, photo);
					break;
				}
				case "notice":
					// The service's group notices: to, from, sender, pic, text.
					state.notices.add(fill(new ServerState.Notice(), values));
					break;
				case "face_pack":
					// Emoticon packs on offer: FacePack field names.
					state.facePacks.add(fill(new ServerState.FacePack(), values));
					break;
				case "owned_face":
					// A user's emoticon packs: user, pack.
					state.facesOf(Integer.parseInt(values.get("user"))).add(Integer.parseInt(values.get("pack")));
					break;
				case "live_room": {
					ServerState.LiveRoom room = fill(new ServerState.LiveRoom(), values);
					state.liveRooms.put(room.id, room);
					break;
				}
				case "car":
					// Cars on offer: Car field names.
					state.cars.add(fill(new ServerState.Car(), values));
					break;
				case "app":
					state.apps.add(fill(new ServerState.App(), values));
					break;
				case "mission":
					state.missions.add(fill(new ServerState.Mission(), values));
					break;
				case "address":
					for (Map.Entry<String, String> e : values.entrySet()) {
						Wire.set(new ST_V_C_LOG_IN(), e.getKey(), e.getValue());
						state.addressFields.put(e.getKey(), e.getValue());
					}
					break;
				default:
					throw new IllegalArgumentException("unknown record " + kind);
				}
			} catch (RuntimeException e) {
				throw new IllegalArgumentException(where + ": " + e.getMessage(), e);
			}
		}
		return state;
	}

	private static Map<String, String> values(String where, String text) {
		Map<String, String> values = new LinkedHashMap<String, String>();
		for (String part : text.split("\\|")) {
			if (part.trim().isEmpty()) continue;
			int eq = part.indexOf('=');
			if (eq < 0) throw new IllegalArgumentException(where + ": no '=' in " + part.trim());
			values.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
		}
		return values;
	}

	/** "KEY:VALUE KEY:VALUE ..." (numbers) into map; nothing for null. */
	private static void pairs(String text, Map<Integer, Integer> map) {
		for (String p : text == null ? new String[0] : text.trim().split("\\s+")) {
			int colon = p.indexOf(':');
			map.put(Integer.parseInt(p.substring(0, colon)), Integer.parseInt(p.substring(colon + 1)));
		}
	}

	/** Sets the int and String fields of a record by name. */
	private static <T> T fill(T record, Map<String, String> values) {
		for (Map.Entry<String, String> e : values.entrySet()) {
			Field field;
			try {
				field = record.getClass().getDeclaredField(e.getKey());
			} catch (NoSuchFieldException ex) {
				field = null;
			}
			if (field == null || Modifier.isStatic(field.getModifiers())
					|| (field.getType() != int.class && field.getType() != String.class)) {
				throw new IllegalArgumentException("unknown key " + e.getKey());
			}
			try {
				field.setAccessible(true);
				field.set(record, field.getType() == int.class ? Integer.parseInt(e.getValue()) : e.getValue());
			} catch (IllegalAccessException ex) {
				throw new IllegalStateException(ex);
			}
		}
		return record;
	}
}
